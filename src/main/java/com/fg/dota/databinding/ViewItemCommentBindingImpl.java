/*
 * Binds a Comment and a CommentClickHandler to the comment card. The comment supplies the text,
 * author name, formatted date, like state and count, the parent-comment label and the username
 * flashing. Three click listeners, on the like button, the card and the reply label, forward to
 * the handler. mDirtyFlags holds one bit per variable plus a rebind-all bit, so setting only the
 * handler reattaches listeners and setting only the comment refreshes content. Setters store the
 * value, set the bit under the lock and request a rebind. executeBindings then takes and clears
 * the bits and applies only the groups whose bits are set.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fg.dota.api.model.users.Comment;
import com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler;
import com.fg.dota.ui.view.LikeButton;
import com.fg.dota.util.DateParser;

public class ViewItemCommentBindingImpl extends ViewItemCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    /**
     * Listener objects are cached across binds and rebound to the current handler instead of being
     * recreated.
     */
    private OnClickListenerImpl mHandlersOnLikeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlersOnParentCommentClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlersOnReplyClickAndroidViewViewOnClickListener;
    /**
     * -1L sets every bit; the constructor's invalidateAll then replaces it with 0x4 alone.
     */
    private long mDirtyFlags = -1L;

    public ViewItemCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six views are mapped: 0 card, 1 username, 2 date, 3 text, 4 reply label, 5 like button.
        // The private constructor passes 2, 5, 4, 3 and 1 to match the base constructor's
        // parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ViewItemCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (LikeButton) bindings[5],
                (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        // Clears the tags mapBindings used to locate each view.
        this.dateTv.setTag(null);
        this.likeBtn.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.replyTv.setTag(null);
        this.textTv.setTag(null);
        this.usernameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any of the three bits is still set, meaning a setter or invalidateAll ran
            // since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the handlers variable and 4 the comment; any other id returns false. A value of
        // the wrong type makes the cast throw ClassCastException.
        if (6 == variableId) {
            setHandlers((CommentClickHandler) variable);
        } else if (4 == variableId) {
            setComment((Comment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(CommentClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized (this) {
            // Bit 0x1 marks the handler, and only the listener group (mask 0x5) reacts to it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setComment(Comment Comment) {
        this.mComment = Comment;
        synchronized (this) {
            // Bit 0x2 marks the comment, and only the content group (mask 0x6) reacts to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter that runs after this point sets
            // its bit again for the next pass rather than having it wiped.
            mDirtyFlags = 0;
        }
        java.lang.String commentText = null;
        boolean commentShouldFlash = false;
        java.util.Date commentCreatedDate = null;
        android.view.View.OnClickListener handlersOnLikeClickAndroidViewViewOnClickListener = null;
        CommentClickHandler handlers = mHandlers;
        com.fg.dota.api.model.users.UserProfile commentAuthor = null;
        com.fg.dota.api.model.users.ParentComment commentParent = null;
        java.lang.String commentAuthorUsername = null;
        android.view.View.OnClickListener handlersOnParentCommentClickAndroidViewViewOnClickListener = null;
        com.fg.dota.api.model.users.Comment comment = mComment;
        java.lang.String dateParserConvertDateTimeToStringCommentCreatedDate = null;
        boolean commentHasLiked = false;
        android.view.View.OnClickListener handlersOnReplyClickAndroidViewViewOnClickListener = null;
        long commentLikes = 0L;

        // 0x5 is the handler bit plus rebind-all. For example, after setHandlers alone the flags
        // are 0x1: this block and the listener block below run, while the two 0x6 blocks are
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {


            // read handlers
            // read handlers::onLikeClick
            if (handlers != null) {
                // Each listener is created once and reused. setValue swaps in the current handler,
                // so later setHandlers calls do not allocate.
                if (mHandlersOnLikeClickAndroidViewViewOnClickListener == null) {
                    mHandlersOnLikeClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                handlersOnLikeClickAndroidViewViewOnClickListener = mHandlersOnLikeClickAndroidViewViewOnClickListener.setValue(handlers);
            }
            // read handlers::onParentCommentClick
            if (handlers != null) {
                if (mHandlersOnParentCommentClickAndroidViewViewOnClickListener == null) {
                    mHandlersOnParentCommentClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                handlersOnParentCommentClickAndroidViewViewOnClickListener = mHandlersOnParentCommentClickAndroidViewViewOnClickListener.setValue(handlers);
            }
            // read handlers::onReplyClick
            if (handlers != null) {
                if (mHandlersOnReplyClickAndroidViewViewOnClickListener == null) {
                    mHandlersOnReplyClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                handlersOnReplyClickAndroidViewViewOnClickListener = mHandlersOnReplyClickAndroidViewViewOnClickListener.setValue(handlers);
            }
        }
        // 0x6 is the comment bit plus rebind-all. For example, after setComment alone the flags
        // are 0x2 and only content is refreshed.
        if ((dirtyFlags & 0x6L) != 0) {


            // A null comment leaves null text, date, author and parent, false for flash and liked,
            // and 0 likes. These defaults are what the views receive.
            if (comment != null) {
                // read comment.text
                commentText = comment.getText();
                // read comment.shouldFlash
                commentShouldFlash = comment.shouldFlash();
                // read comment.createdDate
                commentCreatedDate = comment.getCreatedDate();
                // read comment.author
                commentAuthor = comment.getAuthor();
                // read comment.parent
                commentParent = comment.getParent();
                // read comment.hasLiked
                commentHasLiked = comment.hasLiked();
                // read comment.likes
                commentLikes = comment.getLikes();
            }


            // read DateParser.convertDateTimeToString(comment.createdDate)
            dateParserConvertDateTimeToStringCommentCreatedDate = DateParser.convertDateTimeToString(commentCreatedDate);


            // The username stays null when the comment has no author.
            if (commentAuthor != null) {
                // read comment.author.username
                commentAuthorUsername = commentAuthor.getUsername();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.dateTv, dateParserConvertDateTimeToStringCommentCreatedDate);
            // The checked state and count come from the same comment read, so the button reflects
            // one snapshot.
            this.likeBtn.setChecked(commentHasLiked);
            this.likeBtn.setCount(commentLikes);
            // The reply label is filled from the parent comment by
            // CommentsAdapter.setParentComment, not by setText.
            com.fg.dota.ui.adapter.users.CommentsAdapter.setParentComment(this.replyTv, commentParent);
            TextViewBindingAdapter.setText(this.textTv, commentText);
            TextViewBindingAdapter.setText(this.usernameTv, commentAuthorUsername);
            // Both this call and the previous one target usernameTv. Flash handling gets
            // comment.shouldFlash(), or false when the comment is null.
            com.fg.dota.ui.adapter.users.CommentsAdapter.processShouldFlash(this.usernameTv, commentShouldFlash);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Like button goes to onLikeClick, the whole card to onReplyClick and the reply label
            // to onParentCommentClick.
            this.likeBtn.setOnClickListener(handlersOnLikeClickAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(handlersOnReplyClickAndroidViewViewOnClickListener);
            this.replyTv.setOnClickListener(handlersOnParentCommentClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both masks 0x5 and 0x6, so the next executeBindings refreshes listeners
            // and content alike.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The handler this listener forwards to, replaced on each bind through setValue.
         */
        private CommentClickHandler value;

        public OnClickListenerImpl setValue(CommentClickHandler value) {
            this.value = value;
            // Returns null for a null handler so the caller can set a null listener while the
            // cached instance stays in place.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because a listener is attached to a view only when setValue
            // returned it, which needs a non-null handler.
            this.value.onLikeClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private CommentClickHandler value;

        public OnClickListenerImpl1 setValue(CommentClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click on the reply label to the handler's parent-comment callback.
            this.value.onParentCommentClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private CommentClickHandler value;

        public OnClickListenerImpl2 setValue(CommentClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click on the card root to the handler's reply callback.
            this.value.onReplyClick(arg0);
        }
    }
}
