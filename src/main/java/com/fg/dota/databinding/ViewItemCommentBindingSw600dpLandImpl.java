/*
 * Fills one comment card from a Comment and forwards its clicks to a CommentClickHandler. Each
 * setter records its value, sets one bit in mDirtyFlags, notifies its property id and requests a
 * rebind. executeBindings reads and clears the bits under the object lock. It then recomputes only
 * what those bits cover: the comment group sets text, date, username, likes, reply view and flash
 * state, and the handler group sets three click listeners. The listener objects are cached in
 * fields and re-aimed at the current handler each time.
 */
package com.fg.dota.databinding;

import android.view.View;

public class ViewItemCommentBindingSw600dpLandImpl extends ViewItemCommentBinding  {

    /**
     * Both tables are null, so view mapping involves no included layouts and no separate id lookup
     * table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    // listeners
    private OnClickListenerImpl mHandlersOnLikeClickAndroidViewViewOnClickListener;
    /**
     * These cached listeners begin null and are created on first need in executeBindings, then
     * reused.
     */
    private OnClickListenerImpl1 mHandlersOnParentCommentClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlersOnReplyClickAndroidViewViewOnClickListener;

    public ViewItemCommentBindingSw600dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots; slot 0 is the root card and slots 2, 5, 4, 3 and 1 feed the
        // super constructor in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewItemCommentBindingSw600dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are declared here, consistent with onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.fg.dota.ui.view.LikeButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags of the mapped views are reset to null once the views are found.
        this.dateTv.setTag(null);
        this.likeBtn.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.replyTv.setTag(null);
        this.textTv.setTag(null);
        this.usernameTv.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules a pass
        // that binds everything.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone covers both groups, because 0x4 & 0x5 and 0x4 & 0x6 are both 0x4,
                // so a full refresh needs no other bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag word means at least one group still waits to be rebound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 4 and 6 match those passed to notifyPropertyChanged by setComment and
        // setHandlers; unknown ids report false, and a wrong type fails the cast.
        if (4 == variableId) {
            setComment((com.fg.dota.api.model.users.Comment) variable);
        }
        else if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandlers(com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Setting only 0x1 limits the next pass to the listener group unless another bit is
            // also set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setComment(com.fg.dota.api.model.users.Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            // Setting only 0x2 limits the next pass to the comment-content group.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share one lock with the setters, so a change made mid-pass
            // leaves a new bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateParserConvertDateTimeToStringCommentCreatedDate = null;
        java.lang.String commentText = null;
        java.util.Date commentCreatedDate = null;
        com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler handlers = mHandlers;
        com.fg.dota.api.model.users.UserProfile commentAuthor = null;
        com.fg.dota.api.model.users.ParentComment commentParent = null;
                android.view.View.OnClickListener handlersOnLikeClickAndroidViewViewOnClickListener = null;
        java.lang.String commentAuthorUsername = null;
        boolean commentShouldFlash = false;
        android.view.View.OnClickListener handlersOnParentCommentClickAndroidViewViewOnClickListener = null;
                android.view.View.OnClickListener handlersOnReplyClickAndroidViewViewOnClickListener = null;
        com.fg.dota.api.model.users.Comment comment = mComment;
        long commentLikes = 0;
        boolean commentHasLiked = false;

        // Handler bit 0x1 or invalidate bit 0x4 triggers listener rebuilding.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null handler keeps all three listener locals null, which clears the listeners
                // on the views.
                if (handlers != null) {
                    // read handlers.onLikeClick(View)
                    handlersOnLikeClickAndroidViewViewOnClickListener = (((mHandlersOnLikeClickAndroidViewViewOnClickListener == null) ? (mHandlersOnLikeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnLikeClickAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers.onParentCommentClick(View)
                    handlersOnParentCommentClickAndroidViewViewOnClickListener = (((mHandlersOnParentCommentClickAndroidViewViewOnClickListener == null) ? (mHandlersOnParentCommentClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersOnParentCommentClickAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers.onReplyClick(View)
                    handlersOnReplyClickAndroidViewViewOnClickListener = (((mHandlersOnReplyClickAndroidViewViewOnClickListener == null) ? (mHandlersOnReplyClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlersOnReplyClickAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        // Comment bit 0x2 or invalidate bit 0x4 triggers reading the comment.
        if ((dirtyFlags & 0x6L) != 0) {



                // Without a comment every value keeps its default: nulls for text, date and
                // author, false flags and 0 likes, and the date formatter is still called with a
                // null date.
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
                    // read comment.hasLiked()
                    commentHasLiked = comment.hasLiked();
                    // read comment.likes
                    commentLikes = comment.getLikes();
                }
                // read DateParser.convertDateTimeToString(comment.createdDate)
                dateParserConvertDateTimeToStringCommentCreatedDate = com.fg.dota.util.DateParser.convertDateTimeToString(commentCreatedDate);


                // Only a present author supplies a username; otherwise usernameTv gets null.
                if (commentAuthor != null) {
                    // read comment.author.username
                    commentAuthorUsername = commentAuthor.getUsername();
                }
        }
        // These view writes use exactly the values computed under the same mask above.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, dateParserConvertDateTimeToStringCommentCreatedDate);
            this.likeBtn.setChecked(commentHasLiked);
            this.likeBtn.setCount(commentLikes);
            // CommentsAdapter.setParentComment decides the reply view's content and is called even
            // with a null parent.
            com.fg.dota.ui.adapter.users.CommentsAdapter.setParentComment(this.replyTv, commentParent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTv, commentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usernameTv, commentAuthorUsername);
            // Flash processing comes after the username text is written to the same view.
            com.fg.dota.ui.adapter.users.CommentsAdapter.processShouldFlash(this.usernameTv, commentShouldFlash);
        }
        // The like button is wired to onLikeClick, the root card to onReplyClick and the reply
        // view to onParentCommentClick.
        if ((dirtyFlags & 0x5L) != 0) {

            this.likeBtn.setOnClickListener(handlersOnLikeClickAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(handlersOnReplyClickAndroidViewViewOnClickListener);
            this.replyTv.setOnClickListener(handlersOnParentCommentClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler is called in onClick without a null check, and setValue is only reached with
         * a non-null handler.
         */
        private com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass null to setOnClickListener
            // instead of a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLikeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value;
        public OnClickListenerImpl1 setValue(com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onParentCommentClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value;
        public OnClickListenerImpl2 setValue(com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value) {
            this.value = value;
            // Like the other listener classes, a non-null handler returns this instance so the
            // same object is attached on every rebind.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onReplyClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): comment
        flag 2 (0x4L): null
    flag mapping end*/
}
