/*
 * Shows one ability build in a card: the level as text, the ability name, and an image loaded by a
 * static adapter method using the ability's key. The constructor maps four views, clears their
 * tags and calls invalidateAll so the first pass writes everything. setBuild marks bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings takes both bits under the instance lock, clears
 * them, and refreshes all three views whenever either bit was set.
 */
package com.fg.dota.databinding;

import android.view.View;

public class ViewItemAbilityBuildsBindingSw600dpLandImpl extends ViewItemAbilityBuildsBinding {

    /**
     * Both are null because nothing is included and no plain views are looked up by id.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView1;

    public ViewItemAbilityBuildsBindingSw600dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array holds 4 views: the card at 0, the level text at 1, the image at 2 and the name
        // at 3. Slots 2 and 3 become superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewItemAbilityBuildsBindingSw600dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // After mapping, the view tags are cleared and the root is tagged so it can be traced back
        // to this binding.
        this.imageIv.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run in full, whether or not a build has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 outright drops other pending bits. The 0x3 mask in executeBindings
                // still covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any dirty bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Only variable id 3 is known, and for any other id nothing is stored and false is
        // returned.
        switch (variableId) {
        case 3 :
            setBuild((com.fg.dota.api.model.hero.build.AbilityBuild) variable);
            variableSet = true;
            break;
        default:
            break;
        }
        return variableSet;
    }

    @Override
    public void setBuild(com.fg.dota.api.model.hero.build.AbilityBuild Build) {
        this.mBuild = Build;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 3 hear of the change before the rebind is requested.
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
            // The snapshot and the reset happen together, so bits set by a later setBuild stay for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int buildLevel = 0;
        java.lang.String buildAbilityName = null;
        java.lang.String buildAbilityDotaKeyName = null;
        java.lang.String stringValueOfBuildLevel = null;
        com.fg.dota.api.model.hero.build.AbilityBuild build = mBuild;
        com.fg.dota.api.model.hero.Ability buildAbility = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null build leaves level 0, shown as "0", and no ability. A build at level 10
                // shows "10".
                if (build != null) {
                    // read build.level
                    buildLevel = build.getLevel();
                    // read build.ability
                    buildAbility = build.getAbility();
                }


                // read String.valueOf(build.level)
                stringValueOfBuildLevel = java.lang.String.valueOf(buildLevel);


                // With no ability present, null goes to both the name text and the image loader.
                if (buildAbility != null) {
                    // read build.ability.name
                    buildAbilityName = buildAbility.getName();
                    // read build.ability.dotaKeyName
                    buildAbilityDotaKeyName = buildAbility.getDotaKeyName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fg.dota.ui.adapter.hero.AbilityBuildsAdapter.loadAbilityImage(this.imageIv, buildAbilityDotaKeyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringValueOfBuildLevel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, buildAbilityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): build
        flag 1 (0x2L): null
    flag mapping end*/
}
