/*
 * Declares the binding type for the comment list item. It exposes five child views as final fields
 * and holds the comment and click-handler variables, which a subclass stores through setComment
 * and setHandlers. The static inflate and bind methods go through DataBindingUtil with layout
 * R.layout.view_item_comment. When no DataBindingComponent is given they use the default one, and
 * they cast the result to this type.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.users.Comment;
import com.fg.dota.ui.adapter.users.CommentsAdapter.CommentClickHandler;
import com.fg.dota.ui.view.LikeButton;

public abstract class ViewItemCommentBinding extends ViewDataBinding {
    public final TextView dateTv;
    public final LikeButton likeBtn;
    public final TextView replyTv;
    public final TextView textTv;
    public final TextView usernameTv;
    protected Comment mComment;
    protected CommentClickHandler mHandlers;

    /**
     * localFieldCount is the number of observable fields the subclass tracks;
     * ViewItemCommentBindingImpl passes 0.
     */
    protected ViewItemCommentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     TextView dateTv, LikeButton likeBtn, TextView replyTv, TextView textTv,
                                     TextView usernameTv) {
        super(bindingComponent, root, localFieldCount);
        this.dateTv = dateTv;
        this.likeBtn = likeBtn;
        this.replyTv = replyTv;
        this.textTv = textTv;
        this.usernameTv = usernameTv;
    }

    public abstract void setHandlers(CommentClickHandler handlers);

    public abstract void setComment(Comment comment);

    /**
     * Returns whatever the subclass setter last stored, or null before any handler is set.
     */
    public CommentClickHandler getHandlers() {
        return mHandlers;
    }

    /**
     * Returns the last comment given to setComment, or null before one is set.
     */
    public Comment getComment() {
        return mComment;
    }

    public static ViewItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    public static ViewItemCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view already inflated from view_item_comment. The cast assumes the binding found
     * for it is of this type.
     */
    public static ViewItemCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewItemCommentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_comment, root, attachToRoot, bindingComponent);
    }

    public static ViewItemCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Like the three-argument inflate, but with a null parent and no attaching.
        return (ViewItemCommentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_comment, null, false, bindingComponent);
    }

    public static ViewItemCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The protected ViewDataBinding.bind looks up the binding by layout id, and its result is
        // narrowed to this type.
        return (ViewItemCommentBinding)bind(bindingComponent, view, R.layout.view_item_comment);
    }
}
