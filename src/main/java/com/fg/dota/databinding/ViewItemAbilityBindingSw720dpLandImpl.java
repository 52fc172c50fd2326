/*
 * Fills an ability card from an Ability model, covering the image, name and nine other text views.
 * setAbility and invalidateAll only store state and set a bit in mDirtyFlags (0x1 and 0x2
 * respectively) before asking for a rebind. Later, executeBindings takes those bits under a lock.
 * It reads the model once, derives the texts and show-or-hide values, and then pushes them all to
 * the views. The constructor has to hold every view before its final invalidateAll, because the
 * pass that call schedules writes to all of them.
 */
package com.fg.dota.databinding;

import android.view.View;

/**
 * Binds one ability card: image, name, description, attributes with bullets, cooldown and mana
 * cost, what it affects, its damage type, whether it pierces spell immunity, notes and lore. The
 * optional lines are gone unless the ability has them.
 */
public class ViewItemAbilityBindingSw720dpLandImpl extends ViewItemAbilityBinding {

    /**
     * Null for both, so mapBindings handles no included layouts and no views found by id alone.
     * Each view is taken from its array index.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * The card and these text views live only in this class, while the base binding keeps the
     * image and name as imageIv and nameTv.
     */
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView11;

    public ViewItemAbilityBindingSw720dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 is the card, 1 the image, 2 the name and 3 to 11 the other texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Every array slot is cast to its expected view type. A layout with a different type at an
     * index fails here with ClassCastException.
     */
    private ViewItemAbilityBindingSw720dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields is passed on, so onFieldChange never has a field to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings has already used the view tags to fill the array, so they are cleared once
        // each view is stored.
        this.imageIv.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.nameTv.setTag(null);
        // Links this binding to the root view so that binding the same view again finds it.
        setRootTag(root);
        // Placed last because the first pass, which this schedules, writes to every view field
        // assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the starting all-ones value rather than adding to it. Bit 0x2 is
                // within the 0x3 mask checked in executeBindings, so a full rebind follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pass is pending while any bit is set. Nothing else is checked, since there are no
            // observed fields or included layouts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        switch (variableId) {
        // Id 1 carries the ability, and a wrongly typed value throws ClassCastException. Other ids
        // fall through and return false.
        case 1 :
            setAbility((com.fg.dota.api.model.hero.Ability) variable);
            variableSet = true;
            break;
        default:
            break;
        }
        return variableSet;
    }

    @Override
    public void setAbility(com.fg.dota.api.model.hero.Ability Ability) {
        // The model is stored before bit 0x1 is set, so the coming pass sees it. A null model is
        // allowed and clears the card.
        this.mAbility = Ability;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the id setVariable accepts, so observers of that property are told of the
        // new ability.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered. Edits made inside the Ability object do not rebind
        // the card, and only setAbility or invalidateAll cause a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter running mid-pass
            // re-sets its bit and earns another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String abilityDotaKeyName = null;
        java.lang.String abilityName = null;
        java.lang.String abilityDescription = null;
        java.lang.String abilityAttribWithBullets = null;
        java.lang.String abilityCooldown = null;
        java.lang.String abilityManacost = null;
        java.lang.String abilityNotes = null;
        java.lang.String abilityLore = null;
        boolean abilityShouldShowCooldown = false;
        boolean abilityShouldShowManacost = false;
        boolean abilityShouldShowAffects = false;
        boolean abilityShouldShowDamageType = false;
        boolean abilityPiercesImmunity = false;
        int abilityAffectsStringRes = 0;
        int abilityDamageTypeStringRes = 0;
        java.lang.String cooldownFormatAbilityCooldown = null;
        java.lang.String manacostFormatAbilityManacost = null;
        java.lang.String abilityAffectsStringResText = null;
        java.lang.String abilityDamageTypeStringResText = null;
        int abilityShouldShowCooldownViewVISIBLEViewGONE = 0;
        int abilityShouldShowManacostViewVISIBLEViewGONE = 0;
        int abilityShouldShowAffectsViewVISIBLEViewGONE = 0;
        int abilityShouldShowDamageTypeViewVISIBLEViewGONE = 0;
        int abilityPiercesImmunityViewVISIBLEViewGONE = 0;
        // Copied once into a local, so a single pass uses one model even if setAbility swaps it
        // during the pass.
        com.fg.dota.api.model.hero.Ability ability = mAbility;

        // Either bit, 0x1 or 0x2, triggers a complete recompute of every value. Nothing is updated
        // in part.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null ability leaves null texts and hides every optional line.
                if (ability != null) {
                    abilityDotaKeyName = ability.getDotaKeyName();
                    abilityName = ability.getName();
                    abilityDescription = ability.getDescription();
                    abilityAttribWithBullets = ability.getAttribWithBullets();
                    abilityCooldown = ability.getCooldown();
                    abilityManacost = ability.getManacost();
                    abilityNotes = ability.getNotes();
                    abilityLore = ability.getLore();
                    abilityShouldShowCooldown = ability.shouldShowCooldown();
                    abilityShouldShowManacost = ability.shouldShowManacost();
                    abilityShouldShowAffects = ability.shouldShowAffects();
                    abilityShouldShowDamageType = ability.shouldShowDamageType();
                    abilityPiercesImmunity = ability.isPiercesImmunity();
                }

                // The resource texts are read only when their line is shown.
                if (abilityShouldShowAffects) {
                    // Here ability is known to be non-null, because shouldShowAffects can only be
                    // true after reading it from a non-null ability. The damage type branch relies
                    // on the same fact.
                    abilityAffectsStringRes = ability.getAffectsStringRes();
                    abilityAffectsStringResText = mboundView7.getResources().getString(abilityAffectsStringRes);
                }
                if (abilityShouldShowDamageType) {
                    abilityDamageTypeStringRes = ability.getDamageTypeStringRes();
                    abilityDamageTypeStringResText = mboundView8.getResources().getString(abilityDamageTypeStringRes);
                }
                // The cooldown and mana cost texts are formatted even when hidden. Only their
                // visibility controls whether they show.
                cooldownFormatAbilityCooldown = mboundView5.getResources().getString(com.fg.dota.R.string.title_ability_cooldown_format, abilityCooldown);
                manacostFormatAbilityManacost = mboundView6.getResources().getString(com.fg.dota.R.string.title_ability_manacost_format, abilityManacost);
                // A false flag maps to GONE, so the line leaves no gap. For example,
                // shouldShowManacost false makes the mana cost line GONE.
                abilityShouldShowCooldownViewVISIBLEViewGONE = ((abilityShouldShowCooldown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                abilityShouldShowManacostViewVISIBLEViewGONE = ((abilityShouldShowManacost) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                abilityShouldShowAffectsViewVISIBLEViewGONE = ((abilityShouldShowAffects) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                abilityShouldShowDamageTypeViewVISIBLEViewGONE = ((abilityShouldShowDamageType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                abilityPiercesImmunityViewVISIBLEViewGONE = ((abilityPiercesImmunity) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Uses the same mask as the compute step, so everything computed in this pass is also
        // written in it.
        if ((dirtyFlags & 0x3L) != 0) {
            // Reached with a null key when there is no ability, and the loader is still called.
            com.fg.dota.ui.adapter.hero.AbilityBuildsAdapter.loadAbilityImage(this.imageIv, abilityDotaKeyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, abilityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, abilityDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, abilityAttribWithBullets);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, cooldownFormatAbilityCooldown);
            this.mboundView5.setVisibility(abilityShouldShowCooldownViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, manacostFormatAbilityManacost);
            this.mboundView6.setVisibility(abilityShouldShowManacostViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, abilityAffectsStringResText);
            this.mboundView7.setVisibility(abilityShouldShowAffectsViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, abilityDamageTypeStringResText);
            this.mboundView8.setVisibility(abilityShouldShowDamageTypeViewVISIBLEViewGONE);
            // This view gets only a visibility, and its text is not bound here.
            this.mboundView9.setVisibility(abilityPiercesImmunityViewVISIBLEViewGONE);
            // Notes and lore are always visible, with null text when no ability is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, abilityNotes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, abilityLore);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ability
        flag 1 (0x2L): null
    flag mapping end*/
}
