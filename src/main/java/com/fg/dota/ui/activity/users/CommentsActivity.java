/*
 * Holds the comments of one content type and object id. They are loaded through the API and handed
 * to CommentsAdapter along with this activity, which acts as its write, like and parent-click
 * listener. Every load replaces the whole list, and a successful post is followed by a full reload
 * instead of a local insert. parentCommentPk ties the reply tap, the hint text and the post
 * request together, and it is cleared only after a successful post.
 */
package com.fg.dota.ui.activity.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fg.dota.R;
import com.fg.dota.api.model.users.Comment;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.adapter.users.CommentsAdapter;
import com.fg.dota.ui.listener.OnLikeClickListener;
import com.fg.dota.ui.listener.OnParentCommentClickListener;
import com.fg.dota.ui.listener.OnWriteCommentListener;
import com.fg.dota.util.DialogUtils;
import com.fg.dota.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments of one news entry or video. A tap on a comment makes the next post a reply to it;
 * liking and writing need sign-in, and signed out they open the login dialog.
 */
public class CommentsActivity extends BaseApiActivity implements OnWriteCommentListener,
        OnLikeClickListener, OnParentCommentClickListener {

    private static final String EXTRA_CONTENT_TYPE = "content_type";
    private static final String EXTRA_OBJECT_ID = "object_id";

    private RecyclerView commentsRv;
    private EditText commentEt;

    private String contentType;
    private long objectId;

    /**
     * Starts empty so findComment finds nothing before the first load returns; each successful
     * load replaces it with the response list.
     */
    private List<Comment> comments = new ArrayList<>();

    /**
     * The comment that the next post replies to; null for a top-level comment.
     */
    @Nullable
    private Long parentCommentPk;

    public static Intent createIntent(Context context, String contentType, long objectId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contentType = getIntent().getStringExtra(EXTRA_CONTENT_TYPE);
        // Defaults to 0 when the extra is missing; both extras are sent unchanged with every
        // comments request.
        objectId = getIntent().getLongExtra(EXTRA_OBJECT_ID, 0L);

        commentsRv = (RecyclerView) findViewById(R.id.comments_rv);
        commentsRv.setLayoutManager(new LinearLayoutManager(this));
        commentEt = (EditText) findViewById(R.id.comment_et);
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        setupBaseViews(findViewById(R.id.container), commentsRv);

        loadComments();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Builds a new adapter on every successful load, so local like changes give way to the
     * server's data. An empty list switches to the empty state instead of the loaded one.
     */
    private void loadComments() {
        onLoading();
        api.getComments(contentType, objectId).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                if (response.isSuccessful()) {
                    comments = response.body();
                    commentsRv.setAdapter(new CommentsAdapter(CommentsActivity.this,
                            CommentsActivity.this, CommentsActivity.this, comments));
                    if (comments.isEmpty()) {
                        onEmpty();
                    } else {
                        onLoaded();
                    }
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                onError();
            }
        });
    }

    /**
     * Linear search by pk over the current list; returns null when nothing matches, as before the
     * first load returns.
     */
    private Comment findComment(long pk) {
        for (Comment comment : comments) {
            if (comment.getPk() == pk) {
                return comment;
            }
        }
        return null;
    }

    /**
     * The sign-in check comes first, so a signed-out user gets the login dialog even with an empty
     * field. Text that is blank after trimming is then dropped without a request.
     */
    private void postComment() {
        if (!Utils.isUserAuthenticated()) {
            DialogUtils.showLoginDialog(this);
            return;
        }

        String text = commentEt.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }

        // parentCommentPk is sent as it stands: null posts a top-level comment, and a pk posts a
        // reply to that comment.
        api.postComment(contentType, objectId, text, parentCommentPk).enqueue(new Callback<Comment>() {
            @Override
            public void onResponse(Call<Comment> call, Response<Comment> response) {
                if (response.isSuccessful()) {
                    // The reply target, text and hint are reset only on success; on failure all
                    // three stay so the same reply can be sent again.
                    parentCommentPk = null;
                    commentEt.setText(null);
                    commentEt.setHint(R.string.hint_write_comment);
                    loadComments();
                } else {
                    Toast.makeText(CommentsActivity.this, R.string.title_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Comment> call, Throwable t) {
                Toast.makeText(CommentsActivity.this, R.string.title_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onWriteCommentClick(long parentCommentId) {
        // Signed out, the reply target is left as it was. Signed in, the parent pk is kept for the
        // next post and the hint names that comment's author. The comment is looked up in the
        // current list, so the id must belong to a loaded comment.
        if (!Utils.isUserAuthenticated()) {
            DialogUtils.showLoginDialog(this);
            return;
        }

        parentCommentPk = parentCommentId;
        commentEt.setHint(getString(R.string.title_comment_reply_format,
                findComment(parentCommentId).getAuthor().getUsername()));
        commentEt.requestFocus();
    }

    /**
     * Gets the comment's new like state, the content type "comment" and the comment's pk.
     */
    @Override
    public void onLikeClick(boolean isLiked, String type, long pk) {
        if (!Utils.isUserAuthenticated()) {
            // The adapter has already flipped the comment: flip it back.
            Comment comment = findComment(pk);
            // isLiked is the new state, so the undo goes the other way. Example: a fresh like that
            // took a count of 5 to 6 is taken back to 5 and marked not liked.
            if (isLiked) {
                comment.decLikes();
            } else {
                comment.incLikes();
            }
            comment.setHasLiked(!isLiked);
            commentsRv.getAdapter().notifyDataSetChanged();

            DialogUtils.showLoginDialog(this);
            return;
        }

        (isLiked ? api.like(type, pk) : api.unlike(type, pk)).enqueue(new Callback<Void>() {
            // Both callbacks are empty, so the like state stays as the adapter set it, whatever
            // the server answers.
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Ignored, as for the other likes
            }
        });
    }

    @Override
    public void onParentCommentClick(int position) {
        // The position comes from the adapter and is used unchanged, so it has to index the list
        // the adapter was built with.
        commentsRv.scrollToPosition(position);
    }

    @Override
    public void onRetry() {
        // Retry repeats only the load; a failed post is not resent.
        loadComments();
    }
}
