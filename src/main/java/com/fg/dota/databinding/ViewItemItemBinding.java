/*
 * Declares the binding for the view_item_item layout. It holds an Item and an
 * ItemsAdapter.OnItemClickHandler for concrete bindings to push into the views, and it offers
 * static inflate and bind factories. Each overload without a DataBindingComponent passes
 * DataBindingUtil's default component to the matching overload that takes one.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.adapter.item.ItemsAdapter;

public abstract class ViewItemItemBinding extends ViewDataBinding {
    /**
     * Returned as-is by getItem and getHandlers; both fields are null until set through the
     * abstract setters.
     */
    protected Item mItem;
    protected ItemsAdapter.OnItemClickHandler mHandlers;
    protected ViewItemItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        ) {
        super(bindingComponent, root_, localFieldCount);
    }
    public abstract void setItem(Item Item);
    public Item getItem() {
        return mItem;
    }
    public abstract void setHandlers(ItemsAdapter.OnItemClickHandler Handlers);
    public ItemsAdapter.OnItemClickHandler getHandlers() {
        return mHandlers;
    }

    public static ViewItemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes the binding made for view_item_item extends this class; if it does not,
        // ClassCastException is thrown.
        return (ViewItemItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_item, root, attachToRoot, bindingComponent);
    }
    public static ViewItemItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view stays detached for the
        // caller to add.
        return (ViewItemItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_item, null, false, bindingComponent);
    }
    public static ViewItemItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binds an already inflated view instead of inflating one; the view must come from
        // view_item_item for the cast to hold.
        return (ViewItemItemBinding)bind(bindingComponent, view, R.layout.view_item_item);
    }
}
