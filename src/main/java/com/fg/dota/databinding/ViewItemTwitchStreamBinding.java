/*
 * Defines the shared shape of a Twitch stream row binding: the public preview image view, the
 * stream and click-handler variables that subclasses store and rebind, and static factories. The
 * inflate and bind helpers all resolve the view_item_twitch_stream layout through DataBindingUtil,
 * which returns the implementation that matches the current configuration. Overloads without a
 * component argument pass the default component.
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
import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.ui.adapter.TwitchAdapter;

public abstract class ViewItemTwitchStreamBinding extends ViewDataBinding {
    // views
    public final ImageView previewIv;
    // variables
    protected TwitchStream mStream;
    /**
     * Filled in by the subclass setters; the getters return whatever was last stored, possibly
     * null.
     */
    protected TwitchAdapter.TwitchStreamClickHandler mHandlers;

    protected ViewItemTwitchStreamBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView previewIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewIv = previewIv;
    }

    /**
     * Implementations store the stream, mark it dirty and schedule a rebind, so the views update
     * later rather than during this call.
     */
    public abstract void setStream(TwitchStream Stream);

    public TwitchStream getStream() {
        return mStream;
    }

    /**
     * Same pattern as setStream, but it affects only the row's click listener.
     */
    public abstract void setHandlers(TwitchAdapter.TwitchStreamClickHandler Handlers);

    public TwitchAdapter.TwitchStreamClickHandler getHandlers() {
        return mHandlers;
    }

    public static ViewItemTwitchStreamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemTwitchStreamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemTwitchStreamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemTwitchStreamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because this layout always produces a subclass of this type.
        return (ViewItemTwitchStreamBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_twitch_stream, root, attachToRoot, bindingComponent);
    }
    public static ViewItemTwitchStreamBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller has to add the returned
        // root view itself.
        return (ViewItemTwitchStreamBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_twitch_stream, null, false, bindingComponent);
    }
    public static ViewItemTwitchStreamBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ViewItemTwitchStreamBinding)bind(bindingComponent, view, R.layout.view_item_twitch_stream);
    }
}
