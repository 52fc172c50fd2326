/*
 * Connects a comment and a set of click handlers to one comment card's views through three dirty
 * bits. setHandlers and setComment each record their value, mark a bit and request a rebind.
 * executeBindings then copies and clears the bits, reads the comment once and pushes its values
 * into the text views and like button. It also reattaches three click listeners when the handlers
 * changed. The flag field is shared state, so every method that touches it after construction does
 * so while holding this object's lock.
 */
package com.fg.dota.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fg.dota.util.DateParser;

public class ViewItemCommentBindingSw720dpLandImpl extends ViewItemCommentBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Card at slot 0 of the mapped array and root of the layout; clicks on it are routed to
     * onReplyClick.
     */
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * Built lazily when handlers are first bound and reused afterwards; setValue points each one
     * at the current handler object.
     */
    private OnClickListenerImpl mHandlersOnLikeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlersOnParentCommentClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlersOnReplyClickAndroidViewViewOnClickListener;

    public ViewItemCommentBindingSw720dpLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the array mapBindings fills with views found under root; the null
        // include and id tables mean only tagged views are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewItemCommentBindingSw720dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.fg.dota.ui.view.LikeButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears each mapped view's tag after lookup; setRootTag afterwards stores this binding on
        // the root view.
        this.dateTv.setTag(null);
        this.likeBtn.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.replyTv.setTag(null);
        this.textTv.setTag(null);
        this.usernameTv.setTag(null);
        setRootTag(root);
        // Must run last in the constructor: it overwrites the all-ones initial flags with 0x4 and
        // requests the first pass, which then binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier bits are dropped, which is harmless because 0x4 alone satisfies both
                // masks used in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including right after construction and after each
            // setter call until the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Switches on the variable id: 4 calls setComment, 6 calls setHandlers, and any other id
        // returns false without changing state.
        switch (variableId) {
            case 4 :
                setComment((com.fg.dota.api.model.users.Comment) variable);
                break;
            case 6 :
                setHandlers((com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler Handlers) {
        // The field is written outside the lock, and only bit 0x1 is set inside it. requestRebind
        // schedules a pass, so repeated calls before it runs lead to a single executeBindings.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setComment(@Nullable com.fg.dota.api.model.users.Comment Comment) {
        // Bit 0x2 marks the comment views stale. Example: setComment then setHandlers before the
        // pass gives 0x3, which matches both masks, so both groups update in one pass.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, since the constructor passed 0 as the
        // field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen together under the lock, so a setter that runs during this
            // method sets its bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentText = null;
        java.lang.String dateParserConvertDateTimeToStringCommentCreatedDate = null;
        boolean commentShouldFlash = false;
        java.util.Date commentCreatedDate = null;
        android.view.View.OnClickListener handlersOnLikeClickAndroidViewViewOnClickListener = null;
        com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler handlers = mHandlers;
        com.fg.dota.api.model.users.UserProfile commentAuthor = null;
        com.fg.dota.api.model.users.ParentComment commentParent = null;
        java.lang.String commentAuthorUsername = null;
        android.view.View.OnClickListener handlersOnParentCommentClickAndroidViewViewOnClickListener = null;
        com.fg.dota.api.model.users.Comment comment = mComment;
        boolean commentHasLiked = false;
        android.view.View.OnClickListener handlersOnReplyClickAndroidViewViewOnClickListener = null;
        long commentLikes = 0L;

        // True for the handlers bit or the invalidate-all bit. Example: flags 0x2 give 0x2 & 0x5 =
        // 0, so listeners are left untouched on a comment-only change.
        if ((dirtyFlags & 0x5L) != 0) {



                // Handlers are read once into a local before this point. When that local is null,
                // no setValue call happens, and all three listeners are later set to null.
                if (handlers != null) {
                    // read handlers::onLikeClick
                    handlersOnLikeClickAndroidViewViewOnClickListener = (((mHandlersOnLikeClickAndroidViewViewOnClickListener == null) ? (mHandlersOnLikeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnLikeClickAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers::onParentCommentClick
                    handlersOnParentCommentClickAndroidViewViewOnClickListener = (((mHandlersOnParentCommentClickAndroidViewViewOnClickListener == null) ? (mHandlersOnParentCommentClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersOnParentCommentClickAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers::onReplyClick
                    handlersOnReplyClickAndroidViewViewOnClickListener = (((mHandlersOnReplyClickAndroidViewViewOnClickListener == null) ? (mHandlersOnReplyClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlersOnReplyClickAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // Skipped for a null comment, leaving null strings, false flags and a like count
                // of 0 to be written into the views.
                if (comment != null) {
                    // read comment.text
                    commentText = comment.getText();
                    // read comment.shouldFlash()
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
                // read DateParser.convertDateTimeToString(commentCreatedDate)
                dateParserConvertDateTimeToStringCommentCreatedDate = DateParser.convertDateTimeToString(commentCreatedDate);


                // Guards the username read; a comment without an author leaves usernameTv set to
                // null text.
                if (commentAuthor != null) {
                    // read comment.author.username
                    commentAuthorUsername = commentAuthor.getUsername();
                }
        }
        // Same 0x6 test as the read block, so views are written only on passes where the comment
        // or everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, dateParserConvertDateTimeToStringCommentCreatedDate);
            this.likeBtn.setChecked(commentHasLiked);
            this.likeBtn.setCount(commentLikes);
            com.fg.dota.ui.adapter.users.CommentsAdapter.setParentComment(this.replyTv, commentParent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTv, commentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usernameTv, commentAuthorUsername);
            com.fg.dota.ui.adapter.users.CommentsAdapter.processShouldFlash(this.usernameTv, commentShouldFlash);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Clicks on the root card go to onReplyClick and clicks on replyTv go to
            // onParentCommentClick; passing null removes a listener.
            this.likeBtn.setOnClickListener(handlersOnLikeClickAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(handlersOnReplyClickAndroidViewViewOnClickListener);
            this.replyTv.setOnClickListener(handlersOnParentCommentClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value;
        /**
         * Stores the handler and returns this, or null for a null handler, so the result can be
         * passed straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onLikeClick with the clicked view on the handler last given to setValue.
            this.value.onLikeClick(arg0); 
        }
    }
    /**
     * Listener for replyTv that forwards the click to onParentCommentClick.
     */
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
    /**
     * Listener for the root card that forwards the click to onReplyClick.
     */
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
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
