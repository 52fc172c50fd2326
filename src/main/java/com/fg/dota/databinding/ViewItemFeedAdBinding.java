/*
 * Declares the binding type for the feed-ad item layout. It holds the layout's image view plus the
 * ad and click-handler values, and subclasses implement the two setters. Every static inflate and
 * bind factory ends in DataBindingUtil with the view_item_feed_ad layout id, uses the default
 * binding component when none is given, and casts the result to this type.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.model.feed.FeedAd;
import com.fg.dota.ui.adapter.feed.FeedAdapter;

public abstract class ViewItemFeedAdBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the view the subclass mapped.
     */
    @NonNull
    public final ImageView imageIv;

    /**
     * Written by the subclass setters; the getters return the last stored value, or null before
     * any set.
     */
    @Nullable
    protected FeedAd mAd;
    @Nullable
    protected FeedAdapter.OnFeedEntryClickHandler mHandlers;

    /**
     * localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected ViewItemFeedAdBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView imageIv) {
        super(bindingComponent, root_, localFieldCount);
        this.imageIv = imageIv;
    }
    public abstract void setAd(@Nullable FeedAd Ad);
    @Nullable
    public FeedAd getAd() {
        return mAd;
    }

    public abstract void setHandlers(@Nullable FeedAdapter.OnFeedEntryClickHandler Handlers);
    @Nullable
    public FeedAdapter.OnFeedEntryClickHandler getHandlers() {
        return mHandlers;
    }

    @NonNull
    public static ViewItemFeedAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
        // instead.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewItemFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewItemFeedAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewItemFeedAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when the binding DataBindingUtil creates for this layout id is a
        // subtype of this class.
        return (ViewItemFeedAdBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fg.dota.R.layout.view_item_feed_ad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewItemFeedAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned view is detached.
        return (ViewItemFeedAdBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fg.dota.R.layout.view_item_feed_ad, null, false, bindingComponent);
    }
    @NonNull
    public static ViewItemFeedAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that was already inflated from this layout, rather than inflating a new
        // one.
        return (ViewItemFeedAdBinding)bind(bindingComponent, view, com.fg.dota.R.layout.view_item_feed_ad);
    }
}
