/*
 * Shows a list of comments in a RecyclerView through data binding, and turns row clicks into calls
 * on the three listeners passed to the constructor. Each ViewHolder gives its layout a
 * CommentClickHandler. A like click changes the bound Comment in place, reports the new state and
 * redraws the row. A parent click finds the parent in the same list by pk, sets its shouldFlash
 * flag for 5 seconds and redraws it. The static binding adapters below read the parent and the
 * flag. They hide or fill the reply label and run the colour flash.
 */
package com.fg.dota.ui.adapter.users;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.users.Comment;
import com.fg.dota.api.model.users.ParentComment;
import com.fg.dota.databinding.ViewItemCommentBinding;
import com.fg.dota.ui.listener.OnLikeClickListener;
import com.fg.dota.ui.listener.OnParentCommentClickListener;
import com.fg.dota.ui.listener.OnWriteCommentListener;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

  /**
   * Set as the layout's "handlers" variable, so the layout's click bindings call these methods
   * with the clicked view.
   */
  public interface CommentClickHandler {

    void onLikeClick(View view);

    void onReplyClick(View view);

    void onParentCommentClick(View view);
  }

  private final OnWriteCommentListener onWriteCommentListener;
  private final OnLikeClickListener onLikeClickListener;
  private final OnParentCommentClickListener onParentCommentClickListener;
  /**
   * The adapter keeps the caller's list reference, so an index here is an adapter position, and
   * changes made to its Comment objects are seen by the caller.
   */
  private final List<Comment> comments;

  public CommentsAdapter(OnWriteCommentListener onWriteCommentListener,
      OnLikeClickListener onLikeClickListener,
      OnParentCommentClickListener onParentCommentClickListener,
      List<Comment> comments) {
    this.onWriteCommentListener = onWriteCommentListener;
    this.onLikeClickListener = onLikeClickListener;
    this.onParentCommentClickListener = onParentCommentClickListener;
    this.comments = comments;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // attachToParent is false because RecyclerView adds the item view to the parent itself.
    ViewItemCommentBinding binding = ViewItemCommentBinding.inflate(layoutInflater, parent, false);

    return new ViewHolder(binding.getRoot());
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Rebinding the Comment makes the layout re-read its likes, parent and shouldFlash state,
    // which is how notifyItemChanged redraws a row.
    holder.binding.setComment(comments.get(position));
  }

  @Override
  public int getItemCount() {
    return comments.size();
  }

  /**
   * Linear search by primary key that returns the first index with a matching pk. It returns -1
   * when no comment matches, including on an empty list.
   */
  private int getItemPosition(long commentPk) {
    for (int i = 0; i < comments.size(); i++) {
      if (commentPk == comments.get(i).getPk()) {
        return i;
      }
    }
    return -1;
  }

  private int getItemPosition(Comment comment) {
    return getItemPosition(comment.getPk());
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    private final ViewItemCommentBinding binding;

    public ViewHolder(View itemView) {
      super(itemView);
      binding = DataBindingUtil.bind(itemView);
      binding.setHandlers(new CommentClickHandler() {
        @Override
        public void onLikeClick(View view) {
          Comment comment = binding.getComment();

          // Toggles the local count first, before flipping the flag, so the count matches the old
          // state. For example, a comment with hasLiked false gets incLikes and then hasLiked
          // true.
          if (comment.hasLiked()) {
            comment.decLikes();
          } else {
            comment.incLikes();
          }

          comment.setHasLiked(!comment.hasLiked());

          // The listener gets the state after the toggle, so true means the user has just liked
          // the comment.
          onLikeClickListener.onLikeClick(comment.hasLiked(), "comment", comment.getPk());

          // The position is found again by pk, so a comment that is no longer in the list gives -1
          // and no row is redrawn.
          int position = getItemPosition(comment);

          if (position != -1) {
            notifyItemChanged(position);
          }
        }

        @Override
        public void onReplyClick(View view) {
          onWriteCommentListener.onWriteCommentClick(binding.getComment().getPk());
        }

        @Override
        public void onParentCommentClick(View view) {
          Comment comment = binding.getComment();
          ParentComment parentComment = comment.getParent();

          if (parentComment != null) {
            // Only a parent that is present in this same list reacts. A parent that is not loaded
            // here leaves the click with no effect.
            final int position = getItemPosition(parentComment.getPk());

            if (position != -1) {
              onParentCommentClickListener.onParentCommentClick(position);

              // The flag is set on the list's own Comment, because that is the object bound to the
              // parent's row.
              final Comment realParentComment = comments.get(position);
              realParentComment.setShouldFlash(true);
              notifyItemChanged(position);

              // Clears the flag after 5000 ms on the same thread's looper. It redraws the index
              // captured at click time, even if the list has changed since.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  realParentComment.setShouldFlash(false);
                  notifyItemChanged(position);
                }
              }, 5000);
            }
          }
        }
      });
    }
  }

  /**
   * Sets the reply label from the "parentComment" layout attribute: visible with the parent
   * author's username in the format string, or GONE when there is no parent.
   */
  @BindingAdapter("parentComment")
  public static void setParentComment(TextView textView, @Nullable ParentComment parentComment) {
    if (parentComment != null) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(textView.getResources()
          .getString(R.string.title_comment_reply_format, parentComment.getAuthor().getUsername()));
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  /**
   * Runs when the "shouldFlash" attribute is bound. True starts a new animation each time, even if
   * one is already running, and false does nothing. The text returns to its old style when the
   * animation ends, not when the flag is cleared.
   */
  @BindingAdapter("shouldFlash")
  public static void processShouldFlash(final TextView view, boolean shouldFlash) {
    if (shouldFlash) {
      view.setTypeface(view.getTypeface(), Typeface.BOLD);

      // The starting colour is captured before the animation so that onAnimationEnd can restore
      // it.
      final int colorFrom = view.getCurrentTextColor();
      final int colorTo = view.getResources().getColor(R.color.colorPrimary);

      final ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
          colorFrom, colorTo);
      // The 2000 ms animation finishes well within the 5000 ms that the adapter keeps the flag
      // set.
      valueAnimator.setDuration(2000);
      valueAnimator.setInterpolator(new LinearOutSlowInInterpolator());
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          view.setTextColor((int) valueAnimator.getAnimatedValue());
        }
      });
      valueAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
          view.setTextColor(colorFrom);
          // Builds a normal-weight version of the current typeface, which undoes the bold set
          // above.
          view.setTypeface(Typeface.create(view.getTypeface(), Typeface.NORMAL));
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
      });
      valueAnimator.start();
    }

  }
}
