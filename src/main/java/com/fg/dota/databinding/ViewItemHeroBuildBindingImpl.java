/*
 * Binds a hero build and a click handler to a card, and formats the date and the counters as text.
 * setHandlers sets bit 0x1 and setBuild sets bit 0x2. invalidateAll, which the constructor calls,
 * sets bit 0x4. executeBindings reacts to mask 0x5 by resetting the card's click listener and to
 * mask 0x6 by reformatting the build's fields. The two counters go through
 * Utils.formatNumericValue and the date through DateParser before reaching the text views. The
 * click listener is cached and reused, and only its handler is replaced.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.ui.adapter.hero.BuildsAdapter;
import com.fg.dota.util.DateParser;
import com.fg.dota.util.Utils;

import java.util.Date;

/**
 * Card for one hero build in the default layout. It shows the name, publication date, view count
 * and like count, and passes card clicks to the handler.
 */
public class ViewItemHeroBuildBindingImpl extends ViewItemHeroBuildBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block with two container ids that carry no bound expressions, so
     * mapBindings finds them by id and places them in slots 5 and 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.views_ll, 5);
        sViewsWithIds.put(R.id.likes_ll, 6);
    }

    // views
    private final CardView mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    // listeners
    private OnClickListenerImpl mHandlersOnHeroBuildClickAndroidViewViewOnClickListener;
    // status
    private long mDirtyFlags = -1L;
    public ViewItemHeroBuildBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: card 0, name 1, date 2, views 3, likes 4, then the views container 5 and
        // the likes container 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewItemHeroBuildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the likes container (6), the name text (1) and the views container
        // (5) in this order, and a different order would put the wrong views in its fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[5]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // The id-mapped containers in slots 5 and 6 are not tagged, so only the five tagged views
        // and the root are cleared here.
        this.nameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops pending bits. Both masks, 0x5 and 0x6, include it, so the
                // next pass rewrites the listener and every text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the "build" variable id, 6 the "handlers" variable id
        if (3 == variableId) {
            setBuild((HeroBuild) variable);
        }
        else if (6 == variableId) {
            setHandlers((BuildsAdapter.HeroBuildClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(BuildsAdapter.HeroBuildClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // In this class the handler uses bit 0x1 and the build uses bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setBuild(HeroBuild Build) {
        this.mBuild = Build;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset under one lock keep setter calls made during the pass for the
            // next one.
            mDirtyFlags = 0;
        }
        // field declarations
        Date buildGetPublicationDate = null;
        String buildGetName = null;
        String dateParserConvertDateToStringBuildGetPublicationDate = null;
        String utilsFormatNumericValueBuildViews = null;
        String utilsFormatNumericValueBuildLikes = null;
        View.OnClickListener handlersOnHeroBuildClickAndroidViewViewOnClickListener = null;
        BuildsAdapter.HeroBuildClickHandler handlers = mHandlers;
        long buildLikes = 0;
        long buildViews = 0;
        HeroBuild build = mBuild;

        // 0x5 is the handler bit plus the full-rebind bit. With a null handler the local listener
        // stays null, so the card ends up with no click listener.
        if ((dirtyFlags & 0x5L) != 0 && handlers != null) {
            // read handlers::onHeroBuildClick, reusing the cached listener
            if (this.mHandlersOnHeroBuildClickAndroidViewViewOnClickListener == null) {
                this.mHandlersOnHeroBuildClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            handlersOnHeroBuildClickAndroidViewViewOnClickListener = this.mHandlersOnHeroBuildClickAndroidViewViewOnClickListener.setValue(handlers);
        }
        // 0x6 is the build bit plus the full-rebind bit. After only setHandlers the flags are 0x1,
        // and the build texts are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {


            // A null build leaves likes and views at 0 and the date and name null. The counters
            // are still formatted, and the null date is still handed to DateParser.
            if (build != null) {
                // read build.likes
                buildLikes = build.getLikes();
                // read build.publicationDate
                buildGetPublicationDate = build.getPublicationDate();
                // read build.name
                buildGetName = build.getName();
                // read build.views
                buildViews = build.getViews();
            }
            // read Utils.formatNumericValue(build.likes)
            utilsFormatNumericValueBuildLikes = Utils.formatNumericValue(buildLikes);
            // read DateParser.convertDateToString(build.publicationDate)
            dateParserConvertDateToStringBuildGetPublicationDate = DateParser.convertDateToString(buildGetPublicationDate);
            // read Utils.formatNumericValue(build.views)
            utilsFormatNumericValueBuildViews = Utils.formatNumericValue(buildViews);
        }
        // Applied whenever the handler or a full rebind is pending, so a handler that becomes null
        // also removes the old listener.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setOnClickListener(handlersOnHeroBuildClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, dateParserConvertDateToStringBuildGetPublicationDate);
            TextViewBindingAdapter.setText(this.mboundView3, utilsFormatNumericValueBuildViews);
            TextViewBindingAdapter.setText(this.mboundView4, utilsFormatNumericValueBuildLikes);
            TextViewBindingAdapter.setText(this.nameTv, buildGetName);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements View.OnClickListener{
        private BuildsAdapter.HeroBuildClickHandler value;
        public OnClickListenerImpl setValue(BuildsAdapter.HeroBuildClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so no listener is installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked card view to the handler stored by the last setValue.
            this.value.onHeroBuildClick(arg0); 
        }
    }
}
