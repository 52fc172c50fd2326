/*
 * Binds a comment object and a click-handler object to the views of one comment card. Each setter
 * stores its value, sets one dirty bit and asks for a rebind. executeBindings later reads those
 * bits and refreshes only the views they cover. A comment change fills in the author name, text,
 * formatted date, like state, like count and parent info. A handler change rewires the click
 * listeners on likeBtn, replyTv and the root card. After construction, mDirtyFlags is read and
 * written only inside blocks synchronized on this object, because the setters and executeBindings
 * share it.
 */
package com.fg.dota.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fg.dota.util.DateParser;

public class ViewItemCommentBindingSw720dpImpl extends ViewItemCommentBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root CardView of the layout, taken from slot 0 of the mapped view array; it receives the
     * reply click listener.
     */
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * Cached listener objects, one per click kind, created on the first pass that has handlers and
     * then retargeted with setValue instead of being rebuilt.
     */
    private OnClickListenerImpl mHandlersOnLikeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlersOnParentCommentClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlersOnReplyClickAndroidViewViewOnClickListener;

    public ViewItemCommentBindingSw720dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and collects six views into slots 0 to 5;
        // both static tables are null, so no included layouts or extra id-only views are looked
        // up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewItemCommentBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.fg.dota.ui.view.LikeButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The tags of the mapped views are cleared once mapping is done, and setRootTag then
        // associates this binding with the root view.
        this.dateTv.setTag(null);
        this.likeBtn.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.replyTv.setTag(null);
        this.textTv.setTag(null);
        this.usernameTv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidate-all bit and schedules the first
        // full pass, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, is enough here: both the 0x5 and 0x6 masks include
                // 0x4, so any bits it overwrites would have been covered anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // later setter call.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 routes to setComment and id 6 to setHandlers. Any other id changes nothing and
        // returns false, telling the caller that this layout has no such variable.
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
        // Only the flag update is locked. Because bits are OR'd, several setter calls made before
        // the scheduled pass runs collapse into one executeBindings call. notifyPropertyChanged(6)
        // informs any registered property observers.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setComment(@Nullable com.fg.dota.api.model.users.Comment Comment) {
        // Sets bit 0x2. Example: setComment alone leaves flags at 0x2, so 0x2 & 0x6 is non-zero
        // and the comment views refresh, while 0x2 & 0x5 is zero and the listeners stay as they
        // are.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the field count passed to super is 0), so no field
        // change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so a setter that races
            // with this pass marks its bit for the next pass instead of having it lost.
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

        // 0x5 is the handlers bit plus the invalidate-all bit. Example: setHandlers alone gives
        // 0x1; 0x1 & 0x5 = 1, so the listeners are rebuilt.
        if ((dirtyFlags & 0x5L) != 0) {



                // With null handlers, the three local listeners stay null, and the later
                // setOnClickListener calls remove all three listeners. With non-null handlers,
                // setValue returns the cached listener itself.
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


                // With a null comment, every local keeps its default (null text, date, author and
                // parent; false flash and like; 0 likes), so the views are blanked rather than
                // left showing the previous comment.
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


                // The username is read only from a non-null author; otherwise usernameTv gets
                // null.
                if (commentAuthor != null) {
                    // read comment.author.username
                    commentAuthorUsername = commentAuthor.getUsername();
                }
        }
        // Uses the same mask as the read block above, so the views receive exactly the values just
        // read.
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

            // The mapping is by code, not by view name: the root card triggers onReplyClick, and
            // replyTv triggers onParentCommentClick.
            this.likeBtn.setOnClickListener(handlersOnLikeClickAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(handlersOnReplyClickAndroidViewViewOnClickListener);
            this.replyTv.setOnClickListener(handlersOnParentCommentClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value;
        /**
         * Returns null when given null, so assigning the result as a listener leaves the view with
         * no listener.
         */
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onLikeClick of whichever handler setValue stored last.
            this.value.onLikeClick(arg0); 
        }
    }
    /**
     * Forwards clicks to onParentCommentClick; executeBindings attaches it to replyTv.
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
     * Forwards clicks to onReplyClick; executeBindings attaches it to the root card.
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
