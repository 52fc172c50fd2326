/*
 * Declares the common shape of the feed-entry row binding: the image view, the entry and handler
 * fields with their getters, and static inflate and bind helpers for the view_item_feed_entry
 * layout. The helpers return whatever subclass the library creates for the layout variant in use,
 * so callers only work with this type.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.R;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.ui.adapter.feed.FeedAdapter;

/**
 * Base for the feed entry row bindings. Each layout variant supplies the two setters.
 */
public abstract class ViewItemFeedEntryBinding extends ViewDataBinding {
    // views
    public final ImageView imageIv;
    // variables
    protected FeedEntry mEntry;
    /**
     * Both fields are written by the subclasses' setters and read back by the getters below.
     */
    protected FeedAdapter.OnFeedEntryClickHandler mHandlers;

    /**
     * Subclasses pass the image view from their binding slots and the number of observed fields.
     */
    protected ViewItemFeedEntryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imageIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIv = imageIv;
    }

    /**
     * Implementations store the entry, mark it dirty and schedule a rebind.
     */
    public abstract void setEntry(FeedEntry Entry);

    public FeedEntry getEntry() {
        return mEntry;
    }

    public abstract void setHandlers(FeedAdapter.OnFeedEntryClickHandler Handlers);

    public FeedAdapter.OnFeedEntryClickHandler getHandlers() {
        return mHandlers;
    }

    /**
     * Overloads without a component argument use the default binding component.
     */
    public static ViewItemFeedEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemFeedEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemFeedEntryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemFeedEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only if the binding created for this layout is a subclass of this type.
        return (ViewItemFeedEntryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_feed_entry, root, attachToRoot, bindingComponent);
    }
    public static ViewItemFeedEntryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewItemFeedEntryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_feed_entry, null, false, bindingComponent);
    }
    public static ViewItemFeedEntryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Attaches a binding to a view that is already inflated instead of inflating a new one.
        return (ViewItemFeedEntryBinding)bind(bindingComponent, view, R.layout.view_item_feed_entry);
    }
}
