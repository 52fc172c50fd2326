/*
 * Holds one hero ability as Gson reads it from JSON and as it travels between Android components
 * in a Parcel. The affects and damage type arrive as raw strings. Getters turn them into enums on
 * first use and cache them in transient fields that neither Gson nor the parcel code fills, so
 * they are rebuilt after every unparcel. The view-facing helpers build on these getters: the
 * string resource lookups pick the label, and the shouldShow checks decide whether a row appears
 * at all.
 */
package com.fg.dota.api.model.hero;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;

import com.fg.dota.R;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Ability implements Parcelable {
    @SerializedName("dota_key_name")
    private String dotaKeyName;
    private String name;
    private String description;
    private String attrib;
    private String notes;
    private String lore;
    @SuppressWarnings("unused")
    @SerializedName("pierces_immunity")
    private boolean piercesImmunity;
    private String cooldown;
    private String manacost;
    @SerializedName("affects")
    private String affectsRaw;
    /**
     * Cache of affectsRaw, null until getAffects runs; transient keeps Gson from reading or
     * writing it.
     */
    private transient Affects affects;
    @SerializedName("damage_type")
    private String damageTypeRaw;
    private transient DamageType damageType;

    public Ability() {

    }

    /**
     * Parses affectsRaw once, upper-casing in Locale.US so the result does not depend on device
     * locale and swapping spaces for underscores, so "enemy units" becomes ENEMY_UNITS. Null or
     * empty raw text yields NONE. Text with no matching constant makes valueOf throw
     * IllegalArgumentException, and because the cache stays null the throw repeats on every call.
     */
    public Affects getAffects() {
        if (affects == null) {
            if (affectsRaw != null && !affectsRaw.isEmpty()) {
                affects = Affects.valueOf(affectsRaw.toUpperCase(Locale.US).replace(" ", "_"));
            } else {
                affects = Affects.NONE;
            }
        }

        return affects;
    }

    public DamageType getDamageType() {
        if (damageType == null) {
            if (damageTypeRaw != null && !damageTypeRaw.isEmpty()) {
                // Unlike getAffects, spaces are not replaced, so only single-word values such as
                // "magical" map to a constant.
                damageType = DamageType.valueOf(damageTypeRaw.toUpperCase(Locale.US));
            } else {
                damageType = DamageType.NONE;
            }
        }

        return damageType;
    }

    public String getDotaKeyName() {
        return dotaKeyName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAttrib() {
        return attrib;
    }

    /**
     * Prefixes each line of a multi-line attrib with a bullet and ends it with a newline, so
     * "A\nB" becomes "• A\n• B\n". split drops trailing empty pieces, so a final newline in attrib
     * adds no empty bullet. A single-line or null attrib is returned as is, without a bullet.
     */
    public String getAttribWithBullets() {
        String attribWithBullets;

        if (attrib != null && attrib.contains("\n")) {
            String[] splittedAttrib = attrib.split("\n");
            StringBuilder stringBuilder = new StringBuilder();

            for (String line : splittedAttrib) {
                stringBuilder.append("\u2022 ")
                        .append(line)
                        .append("\n");
            }

            attribWithBullets = stringBuilder.toString();
        } else {
            attribWithBullets = attrib;
        }

        return attribWithBullets;
    }

    public String getNotes() {
        return notes;
    }

    public String getLore() {
        return lore;
    }

    public boolean isPiercesImmunity() {
        return piercesImmunity;
    }

    public String getCooldown() {
        return cooldown;
    }

    public String getManacost() {
        return manacost;
    }

    /**
     * Maps getAffects to a display string resource; NONE and any constant not listed share the
     * none title.
     */
    @StringRes
    public int getAffectsStringRes() {
        int affectsStringRes;
        switch (getAffects()) {
            case HEROES:
                affectsStringRes = R.string.title_ability_affects_heroes;
                break;
            case ENEMY_UNITS:
                affectsStringRes = R.string.title_ability_affects_enemy_units;
                break;
            case ALLIES:
                affectsStringRes = R.string.title_ability_affects_allies;
                break;
            case ENEMIES:
                affectsStringRes = R.string.title_ability_affects_enemies;
                break;
            case ENEMY_HEROES:
                affectsStringRes = R.string.title_ability_affects_enemy_heroes;
                break;
            case ALLIED_UNITS:
                affectsStringRes = R.string.title_ability_affects_allied_units;
                break;
            case ALLIED_HEROES:
                affectsStringRes = R.string.title_ability_affects_allied_heroes;
                break;
            case ALLIED_CREEPS:
                affectsStringRes = R.string.title_ability_affects_allied_creeps;
                break;
            case UNITS:
                affectsStringRes = R.string.title_ability_affects_units;
                break;
            case NONE:
            default:
                affectsStringRes = R.string.title_ability_affects_none;
                break;
        }

        return affectsStringRes;
    }

    /**
     * False for missing or empty affects text, because getAffects maps that to NONE.
     */
    public boolean shouldShowAffects() {
        return getAffects() != Affects.NONE;
    }

    @StringRes
    public int getDamageTypeStringRes() {
        int damageTypeStringRes;

        switch (getDamageType()) {
            case PHYSICAL:
                damageTypeStringRes = R.string.title_ability_damage_type_physical;
                break;
            case MAGICAL:
                damageTypeStringRes = R.string.title_ability_damage_type_magical;
                break;
            case PURE:
                damageTypeStringRes = R.string.title_ability_damage_type_pure;
                break;
            case NONE:
            default:
                damageTypeStringRes = R.string.title_ability_damage_type_none;
        }

        return damageTypeStringRes;
    }

    public boolean shouldShowDamageType() {
        return getDamageType() != DamageType.NONE;
    }

    /**
     * Whitespace-only text counts as absent here and in shouldShowManacost.
     */
    public boolean shouldShowCooldown() {
        return cooldown != null && !cooldown.trim().isEmpty();
    }

    public boolean shouldShowManacost() {
        return manacost != null && !manacost.trim().isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back in the same sequence,
     * so adding or moving a field means changing both. Only the raw affects and damage type
     * strings are written, and the boolean goes as a byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dotaKeyName);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.attrib);
        dest.writeString(this.notes);
        dest.writeString(this.lore);
        dest.writeByte((byte) (this.piercesImmunity ? 1 : 0));
        dest.writeString(this.cooldown);
        dest.writeString(this.manacost);
        dest.writeString(this.affectsRaw);
        dest.writeString(this.damageTypeRaw);
    }

    public Ability(Parcel source) {
        this.dotaKeyName = source.readString();
        this.name = source.readString();
        this.description = source.readString();
        this.attrib = source.readString();
        this.notes = source.readString();
        this.lore = source.readString();
        this.piercesImmunity = source.readByte() == 1;
        this.cooldown = source.readString();
        this.manacost = source.readString();
        this.affectsRaw = source.readString();
        this.damageTypeRaw = source.readString();
    }

    public static final Creator<Ability> CREATOR = new Creator<Ability>() {
        @Override
        public Ability createFromParcel(Parcel source) {
            return new Ability(source);
        }

        @Override
        public Ability[] newArray(int size) {
            return new Ability[size];
        }
    };

    /**
     * Constant names must equal the raw affects text after upper-casing and replacing spaces with
     * underscores, or getAffects throws.
     */
    public enum Affects {
        ENEMY_UNITS,
        HEROES,
        ALLIES,
        ENEMIES,
        ENEMY_HEROES,
        ALLIED_UNITS,
        ALLIED_HEROES,
        ALLIED_CREEPS,
        UNITS,
        NONE
    }

    /**
     * Constant names must equal the upper-cased raw damage type, with no space handling, or
     * getDamageType throws.
     */
    public enum DamageType {
        PHYSICAL,
        MAGICAL,
        PURE,
        NONE
    }
}
