/*
 * Binds a TwitchStream and a click handler onto a stream row, putting the channel display name and
 * viewer count into two text views and handing the video banner to TwitchAdapter.loadPreview for
 * previewIv. Each setter records its value, ORs a dirty bit under a lock on this object (0x1 for
 * the stream, 0x2 for handlers) and requests a rebind. invalidateAll instead sets 0x4, which
 * covers both parts. executeBindings consumes the bits and updates only the views whose masks they
 * hit, and a single reused OnClickListenerImpl forwards root clicks to the current handler.
 */
package com.fg.dota.databinding;

import android.view.View;

public class ViewItemTwitchStreamBindingSw720dpImpl extends ViewItemTwitchStreamBinding  {

    /**
     * There are no included layouts and no id-only views, so each view is located through its
     * binding tag alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Text views for the channel display name (slot 2) and the viewer count (slot 3).
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // listeners
    private OnClickListenerImpl mHandlersOnTwitchStreamClickAndroidViewViewOnClickListener;

    public ViewItemTwitchStreamBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 4 slots: the root row, previewIv and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewItemTwitchStreamBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes only previewIv (slot 1) to the parent, with 0 observed fields, as onFieldChange
        // tracks none.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the marking tag once the view is captured in a field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.previewIv.setTag(null);
        setRootTag(root);
        // The all-ones initial value of mDirtyFlags, declared at the class end, is set by field
        // initialization before this body runs, so invalidateAll's 0x4 is what remains.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single 0x4 falls in both masks 0x5 and 0x6, so the next pass redoes
                // everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 selects handlers and id 10 selects the stream; any other id returns false and
        // leaves state untouched.
        if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler) variable);
        }
        else if (10 == variableId) {
            setStream((com.fg.dota.api.model.twitch.TwitchStream) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStream(com.fg.dota.api.model.twitch.TwitchStream Stream) {
        this.mStream = Stream;
        synchronized(this) {
            // Bit 0x1 belongs only to mask 0x5, so the texts and preview are redrawn and the
            // listener is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 10; the rebind request runs executeBindings later rather
        // than here.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setHandlers(com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Bit 0x2 belongs only to mask 0x6, so only the listener is rebuilt.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so edits inside a TwitchStream appear only after another setStream
        // call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter racing this pass marks
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String streamVideoBanner = null;
        java.lang.String stringValueOfStreamViewers = null;
        java.lang.String streamChannelDisplayName = null;
        com.fg.dota.api.model.twitch.TwitchStream stream = mStream;
        android.view.View.OnClickListener handlersOnTwitchStreamClickAndroidViewViewOnClickListener = null;
        long streamViewers = 0;
        com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler handlers = mHandlers;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null stream, the banner and name stay null and viewers stays 0, which is
                // shown as "0".
                if (stream != null) {
                    // read stream.videoBanner
                    streamVideoBanner = stream.getVideoBanner();
                    // read stream.channelDisplayName
                    streamChannelDisplayName = stream.getChannelDisplayName();
                    // read stream.viewers
                    streamViewers = stream.getViewers();
                }

                // read String.valueOf(stream.viewers)
                stringValueOfStreamViewers = java.lang.String.valueOf(streamViewers);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null handler, the local listener stays null and the root's listener is
                // removed below.
                if (handlers != null) {
                    // one listener stub is reused for every handler
                    if (mHandlersOnTwitchStreamClickAndroidViewViewOnClickListener == null) {
                        mHandlersOnTwitchStreamClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlersOnTwitchStreamClickAndroidViewViewOnClickListener = mHandlersOnTwitchStreamClickAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, a lone setHandlers(null) sets 0x2, which clears click handling here
            // while the texts and preview keep their values.
            this.mboundView0.setOnClickListener(handlersOnTwitchStreamClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, streamChannelDisplayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfStreamViewers);
            // loadPreview is called even with a null banner, as happens when the stream is null.
            com.fg.dota.ui.adapter.TwitchAdapter.loadPreview(this.previewIv, streamVideoBanner);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler value) {
            // A null handler yields null, so the view gets no listener at all.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the handler from the latest setValue; because the instance is reused, changing
            // handlers needs no new listener.
            this.value.onTwitchStreamClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stream
        flag 1 (0x2L): handlers
        flag 2 (0x4L): null
    flag mapping end*/
}
