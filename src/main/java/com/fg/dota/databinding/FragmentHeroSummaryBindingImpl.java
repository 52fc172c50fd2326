/*
 * Binds a Hero's stats into the summary layout's text views. The constructor maps the ten views,
 * clears their tags and calls invalidateAll to schedule the first pass. setHero marks the hero
 * dirty and requests a rebind. executeBindings then snapshots the dirty bits, reads every value
 * from the hero once, and writes all nine texts. dirtyFlags is shared between callers and the
 * binding pass, so every access to it is synchronized.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Attribute;

public class FragmentHeroSummaryBindingImpl extends FragmentHeroSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // This layout has no included layouts and no id-only views, so mapBindings receives null
        // for both.
        includes = null;
        viewsWithIds = null;
    }

    @NonNull
    private final TextView attackTypeTv;
    @NonNull
    private final TextView rolesTv;
    @NonNull
    private final TextView damageTv;
    @NonNull
    private final TextView moveSpeedTv;
    @NonNull
    private final TextView armorTv;
    @NonNull
    private final TextView strengthTv;
    @NonNull
    private final TextView agilityTv;
    @NonNull
    private final TextView intelligenceTv;
    /**
     * Bit 0x1 means the hero changed and bit 0x2 means everything is invalid. The initial -1 has
     * every bit set, but the constructor's invalidateAll overwrites it with 0x2 before any pass.
     */
    private long dirtyFlags = -1L;

    public FragmentHeroSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps ten views. Index 0 is the scroll view, 1 to 8 are the stat text views, and 9 is the
        // bio view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private FragmentHeroSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[9], (NestedScrollView) bindings[0]);
        // Clears the tags mapBindings used to locate each view, once the view is held in a field.
        this.bioTv.setTag(null);
        this.attackTypeTv = (TextView) bindings[1];
        this.attackTypeTv.setTag(null);
        this.rolesTv = (TextView) bindings[2];
        this.rolesTv.setTag(null);
        this.damageTv = (TextView) bindings[3];
        this.damageTv.setTag(null);
        this.moveSpeedTv = (TextView) bindings[4];
        this.moveSpeedTv.setTag(null);
        this.armorTv = (TextView) bindings[5];
        this.armorTv.setTag(null);
        this.strengthTv = (TextView) bindings[6];
        this.strengthTv.setTag(null);
        this.agilityTv = (TextView) bindings[7];
        this.agilityTv.setTag(null);
        this.intelligenceTv = (TextView) bindings[8];
        this.intelligenceTv.setTag(null);
        this.scrollView.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-invalidate bit, and then requestRebind
            // schedules the pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // No child bindings exist, so only this binding's own dirty bits decide the answer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 7 is the only one accepted and is routed to setHero; any other id leaves
            // state unchanged and returns false.
            case 7:
                setHero((com.fg.dota.api.model.hero.Hero) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setHero(@Nullable com.fg.dota.api.model.hero.Hero Hero) {
        this.mHero = Hero;
        synchronized (this) {
            // Sets the bit under the lock before requesting a rebind, so the pass that follows
            // sees the change.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declares no observable fields (local field count 0), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step. A setHero that lands after the snapshot
        // sets fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand in for a null hero: bio, roles, damage and attribute texts become
        // null, armor shows "0.0", move speed shows "0", and the attack type shows the melee
        // string.
        java.lang.String heroGetTextAttributeInfoAttributeSTRENGTH = null;
        java.lang.String heroRangedAttackTypeText = null;
        float heroArmor = 0f;
        java.lang.String heroGetTextAttributeInfoAttributeAGILITY = null;
        java.lang.String stringValueOfHeroArmor = null;
        java.lang.String heroRolesAsString = null;
        boolean heroIsRanged = false;
        int heroMoveSpeed = 0;
        java.lang.String heroLore = null;
        java.lang.String heroGetTextAttributeInfoAttributeINTELLIGENCE = null;
        java.lang.String stringValueOfHeroMoveSpeed = null;
        java.lang.String heroDamageAsString = null;

        com.fg.dota.api.model.hero.Hero hero = this.mHero;

        // Mask 0x3 fires on either a hero change or a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {



            if (hero != null) {
                // read hero.damageAsString
                heroDamageAsString = hero.getDamageAsString();
                // read hero.lore
                heroLore = hero.getLore();
                // read hero.ranged
                heroIsRanged = hero.isRanged();
                // read hero.getTextAttributeInfo(Attribute.STRENGTH)
                heroGetTextAttributeInfoAttributeSTRENGTH = hero.getTextAttributeInfo(Attribute.STRENGTH);
                // read hero.getTextAttributeInfo(Attribute.AGILITY)
                heroGetTextAttributeInfoAttributeAGILITY = hero.getTextAttributeInfo(Attribute.AGILITY);
                // read hero.armor
                heroArmor = hero.getArmor();
                // read hero.moveSpeed
                heroMoveSpeed = hero.getMoveSpeed();
                // read hero.getTextAttributeInfo(Attribute.INTELLIGENCE)
                heroGetTextAttributeInfoAttributeINTELLIGENCE = hero.getTextAttributeInfo(Attribute.INTELLIGENCE);
                // read hero.getRolesAsString()
                heroRolesAsString = hero.getRolesAsString();
            }
            // The branch bits 0x8 (ranged) and 0x4 (melee) go only into the local copy and are not
            // read again in this pass.
            if((dirtyFlags & 0x3L) != 0) {
                if(heroIsRanged) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read hero.ranged ? @string/title_attack_type_ranged : @string/title_attack_type_melee
            heroRangedAttackTypeText = (heroIsRanged) ? attackTypeTv.getResources().getString(R.string.title_attack_type_ranged) : attackTypeTv.getResources().getString(R.string.title_attack_type_melee);
            // read String.valueOf(hero.armor)
            stringValueOfHeroArmor = java.lang.String.valueOf(heroArmor);
            // read String.valueOf(hero.moveSpeed)
            stringValueOfHeroMoveSpeed = java.lang.String.valueOf(heroMoveSpeed);
        }
        // The same mask gates the view writes, so the nine texts update together and never partly.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bioTv, heroLore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.attackTypeTv, heroRangedAttackTypeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rolesTv, heroRolesAsString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.damageTv, heroDamageAsString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moveSpeedTv, stringValueOfHeroMoveSpeed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.armorTv, stringValueOfHeroArmor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.strengthTv, heroGetTextAttributeInfoAttributeSTRENGTH);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.agilityTv, heroGetTextAttributeInfoAttributeAGILITY);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.intelligenceTv, heroGetTextAttributeInfoAttributeINTELLIGENCE);
        }
    }
}
