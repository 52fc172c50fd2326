/*
 * Fills one comment card from a Comment and wires its clicks to a CommentClickHandler. setComment
 * and setHandlers store the value, set their own bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock. It recomputes and pushes
 * only the view groups whose bits were set: text, date, likes and flash state for the comment, and
 * click listeners for the handler. Three small listener classes are created once, kept in fields
 * and pointed at the current handler on each rebind.
 */
package com.fg.dota.databinding;

import android.view.View;

public class ViewItemCommentBindingSw600dpImpl extends ViewItemCommentBinding  {

    /**
     * Both stay null, so mapBindings works with no included layouts and no extra id-only view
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
     * Listener fields start null and are filled lazily in executeBindings, so one instance of each
     * listener class is reused for the binding's lifetime.
     */
    private OnClickListenerImpl1 mHandlersOnParentCommentClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlersOnReplyClickAndroidViewViewOnClickListener;

    public ViewItemCommentBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots are mapped: slot 0 is the root CardView and slots 1 to 5 are the views handed
        // to the super constructor in the order 2, 5, 4, 3, 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewItemCommentBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which fits onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.fg.dota.ui.view.LikeButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view's tag is cleared after mapping, leaving the tags free for other use.
        this.dateTv.setTag(null);
        this.likeBtn.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.replyTv.setTag(null);
        this.textTv.setTag(null);
        this.usernameTv.setTag(null);
        // The root tag ties the root view to this binding; invalidateAll runs last so the first
        // pass binds every group.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set here, yet both update groups test masks that include it: 0x4
                // & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so a full invalidate refreshes listeners and
                // comment views alike.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, from a setter or invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 6 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type fails at the cast.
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
            // Bit 0x1 marks the handler as changed, so only the listener group is redone when the
            // comment bit is clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setComment(com.fg.dota.api.model.users.Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            // Bit 0x2 marks the comment as changed and selects the view-content group in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field change callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed inside the lock, so a setter that runs during this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateParserConvertDateTimeToStringCommentCreatedDate = null;
        java.lang.String commentText = null;
        java.util.Date commentCreatedDate = null;
        com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler handlers = mHandlers;
        com.fg.dota.api.model.users.ParentComment commentParent = null;
        android.view.View.OnClickListener handlersOnReplyClickAndroidViewViewOnClickListener = null;
        com.fg.dota.api.model.users.UserProfile commentAuthor = null;
        java.lang.String commentAuthorUsername = null;
        android.view.View.OnClickListener handlersOnParentCommentClickAndroidViewViewOnClickListener = null;
        com.fg.dota.api.model.users.Comment comment = mComment;
        long commentLikes = 0;
        boolean commentHasLiked = false;
        boolean commentShouldFlash = false;
        android.view.View.OnClickListener handlersOnLikeClickAndroidViewViewOnClickListener = null;

        // Mask 0x5 is the handler bit plus the full-invalidate bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null handler all three listeners stay null and the views below get null
                // listeners.
                if (handlers != null) {
                    // read handlers.onLikeClick(View)
                    handlersOnLikeClickAndroidViewViewOnClickListener = (((mHandlersOnLikeClickAndroidViewViewOnClickListener == null) ? (mHandlersOnLikeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnLikeClickAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers.onParentCommentClick(View)
                    handlersOnParentCommentClickAndroidViewViewOnClickListener = (((mHandlersOnParentCommentClickAndroidViewViewOnClickListener == null) ? (mHandlersOnParentCommentClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersOnParentCommentClickAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers.onReplyClick(View)
                    handlersOnReplyClickAndroidViewViewOnClickListener = (((mHandlersOnReplyClickAndroidViewViewOnClickListener == null) ? (mHandlersOnReplyClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlersOnReplyClickAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        // Mask 0x6 is the comment bit plus the full-invalidate bit.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null comment leaves the defaults: null text, date and author, false for liked
                // and flash, and 0 likes.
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


                // The username stays null when the comment has no author, so usernameTv is set to
                // null.
                if (commentAuthor != null) {
                    // read comment.author.username
                    commentAuthorUsername = commentAuthor.getUsername();
                }
        }

        // Comment-driven view updates happen only when bit 0x2 or 0x4 was set, matching the block
        // that computed these values.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, dateParserConvertDateTimeToStringCommentCreatedDate);
            this.likeBtn.setChecked(commentHasLiked);
            this.likeBtn.setCount(commentLikes);
            // The reply view's content comes from CommentsAdapter.setParentComment, which also
            // receives a null parent when the comment has none.
            com.fg.dota.ui.adapter.users.CommentsAdapter.setParentComment(this.replyTv, commentParent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTv, commentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usernameTv, commentAuthorUsername);
            // The flash handling runs on usernameTv after its text is set.
            com.fg.dota.ui.adapter.users.CommentsAdapter.processShouldFlash(this.usernameTv, commentShouldFlash);
        }
        // The like button calls onLikeClick, the whole card calls onReplyClick and the reply view
        // calls onParentCommentClick.
        if ((dirtyFlags & 0x5L) != 0) {

            this.likeBtn.setOnClickListener(handlersOnLikeClickAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(handlersOnReplyClickAndroidViewViewOnClickListener);
            this.replyTv.setOnClickListener(handlersOnParentCommentClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * onClick calls this handler with no null check; executeBindings only calls setValue with
         * a non-null handler.
         */
        private com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value) {
            this.value = value;
            // A null handler yields a null listener, so the caller would clear the click listener
            // rather than attach one that has no target.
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
