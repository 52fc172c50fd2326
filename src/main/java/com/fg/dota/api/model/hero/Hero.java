/*
 * Models a hero with stats, abilities, builds, roles and per-attribute parameters, and formats
 * several of them for display. Roles and the primary attribute come in as raw strings and are
 * converted lazily, and getRolesAsString caches its joined text. getDamageAsString and
 * getTextAttributeInfo both look up entries in the attribute list by comparing each entry's
 * resolved Attribute. Parceling depends on Ability, HeroBuild, RawRole and AttributeParameters
 * each supplying a CREATOR.
 */
package com.fg.dota.api.model.hero;

import android.os.Parcel;
import android.os.Parcelable;

import com.fg.dota.api.model.hero.build.HeroBuild;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Gson model of a hero, also Parcelable. Only the raw values are parceled, and the transient caches
 * are rebuilt on first access after unparceling.
 */
@SuppressWarnings("unused")
public class Hero implements Parcelable {
    @SerializedName("key_name")
    private String keyName;
    private String name;
    @SerializedName("is_ranged")
    private boolean isRanged;
    @SerializedName("primary_attribute")
    private String primaryAttributeRaw;
    private transient Attribute primaryAttribute;
    @SerializedName("move_speed")
    private int moveSpeed;
    private float armor;
    @SerializedName("damage_min")
    private int damageMin;
    @SerializedName("damage_max")
    private int damageMax;
    private String lore;
    private List<Ability> abilities;
    @SerializedName("roles")
    private List<RawRole> rawRoles;
    /**
     * Built from rawRoles on the first getRoles call.
     */
    private transient List<Role> roles;
    /**
     * Joined role names, filled once by getRolesAsString and never refreshed.
     */
    private transient String rolesAsString;
    private List<AttributeParameters> attributes;
    private List<HeroBuild> builds;

    /**
     * Replaces a null list with an empty one and stores it, so later calls and writeToParcel see
     * that same empty list.
     */
    public List<AttributeParameters> getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList<>(0);
        }
        return attributes;
    }

    /**
     * Unlike getAttributes, this may return null when the JSON or parcel carried no builds.
     */
    public List<HeroBuild> getBuilds() {
        return builds;
    }

    public Hero() {

    }

    private List<Role> getRoles() {
        if (roles == null) {
            roles = RawRole.toRoles(rawRoles);
        }

        return roles;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public boolean isRanged() {
        return isRanged;
    }

    public Attribute getPrimaryAttribute() {
        if (primaryAttribute == null) {
            primaryAttribute = Attribute.createFromString(primaryAttributeRaw);
        }

        return primaryAttribute;
    }

    public int getMoveSpeed() {
        return moveSpeed;
    }

    public float getArmor() {
        return armor;
    }

    public int getDamageMin() {
        return damageMin;
    }

    public int getDamageMax() {
        return damageMax;
    }

    public String getLore() {
        return lore;
    }

    public List<Ability> getAbilities() {
        return abilities;
    }

    /**
     * Joins role names, lower-cased then capitalised, with ", " between them, so CARRY and NUKER
     * give "Carry, Nuker". Underscores stay, so LANE_SUPPORT gives "Lane_support". An empty or
     * missing role list yields an empty string.
     */
    public String getRolesAsString() {
        if (rolesAsString == null) {
            StringBuilder stringBuilder = new StringBuilder();
            List<Role> roles = getRoles();

            for (int i = 0; i < roles.size(); i++) {
                Role role = roles.get(i);
                stringBuilder.append(StringUtils.capitalize(role.name().toLowerCase(Locale.US)));
                if (i < roles.size() - 1) {
                    stringBuilder.append(", ");
                }
            }

            rolesAsString = stringBuilder.toString();
        }

        return rolesAsString;
    }

    /**
     * Adds the primary attribute's base, truncated to int, to both damage bounds. With base 21.7,
     * damageMin 27 and damageMax 31 the result is "48 - 52". If no entry matches the primary
     * attribute, it returns an empty string.
     */
    public String getDamageAsString() {
        AttributeParameters primaryAttrParameters = null;
        for (AttributeParameters attributeParameters : getAttributes()) {
            if (attributeParameters.getAttribute() == getPrimaryAttribute()) {
                primaryAttrParameters = attributeParameters;
                break;
            }
        }

        String damage;

        if (primaryAttrParameters == null) {
            damage = "";
        } else {
            int minDmg = (int) primaryAttrParameters.getBase() + damageMin;
            int maxDmg = (int) primaryAttrParameters.getBase() + damageMax;
            damage = String.format(Locale.US, "%d - %d", minDmg, maxDmg);
        }

        return damage;
    }

    /**
     * Returns the first entry whose code resolves to the given attribute. If none matches, it
     * throws IllegalArgumentException with a message listing every entry's toString and the hero
     * key.
     */
    public AttributeParameters getAttribute(Attribute attribute) {
        for (AttributeParameters attributeParameters : getAttributes()) {
            if (attributeParameters.getAttribute() == attribute) {
                return attributeParameters;
            }
        }

        StringBuilder attributesStringBuilder = new StringBuilder();
        for (AttributeParameters attributeParameters : getAttributes()) {
            attributesStringBuilder.append(attributeParameters.toString());
        }

        throw new IllegalArgumentException("Invalid argument: " + attribute
                + ", all attributes: " + attributesStringBuilder.toString()
                + ", hero: " + keyName);
    }

    /**
     * Formats base rounded to a whole number and growth to one decimal, so base 21.6 with grow 2.4
     * gives "22 +2.4". Throws as getAttribute does when the attribute has no entry.
     */
    public String getTextAttributeInfo(Attribute attribute) {
        AttributeParameters attributeParameters = getAttribute(attribute);

        return String.format(Locale.US, "%.0f +%.1f", attributeParameters.getBase(), attributeParameters.getGrow());
    }

    public boolean isAttributePrimary(Attribute attribute) {
        return getPrimaryAttribute() == attribute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor, including builds before rawRoles and
     * attributes, which differs from the field order. writeTypedList stores a null list as a
     * marker that createTypedArrayList reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyName);
        dest.writeString(this.name);
        dest.writeByte(isRanged ? (byte) 1 : 0);
        dest.writeString(this.primaryAttributeRaw);
        dest.writeInt(this.moveSpeed);
        dest.writeFloat(this.armor);
        dest.writeInt(this.damageMin);
        dest.writeInt(this.damageMax);
        dest.writeString(this.lore);
        dest.writeTypedList(this.abilities);
        dest.writeTypedList(this.builds);
        dest.writeTypedList(this.rawRoles);
        dest.writeTypedList(this.attributes);
    }

    public Hero(Parcel source) {
        this.keyName = source.readString();
        this.name = source.readString();
        this.isRanged = source.readByte() == 1;
        this.primaryAttributeRaw = source.readString();
        this.moveSpeed = source.readInt();
        this.armor = source.readFloat();
        this.damageMin = source.readInt();
        this.damageMax = source.readInt();
        this.lore = source.readString();
        this.abilities = source.createTypedArrayList(Ability.CREATOR);
        this.builds = source.createTypedArrayList(HeroBuild.CREATOR);
        this.rawRoles = source.createTypedArrayList(RawRole.CREATOR);
        this.attributes = source.createTypedArrayList(AttributeParameters.CREATOR);
    }

    public static final Creator<Hero> CREATOR = new Creator<Hero>() {
        @Override
        public Hero createFromParcel(Parcel source) {
            return new Hero(source);
        }

        @Override
        public Hero[] newArray(int size) {
            return new Hero[size];
        }
    };

    /**
     * Constant names must match the raw role text after upper-casing and replacing spaces with
     * underscores, because RawRole.toRole maps them with valueOf.
     */
    public enum Role {
        CARRY,
        DISABLER,
        LANE_SUPPORT,
        INITIATOR,
        JUNGLER,
        SUPPORT,
        DURABLE,
        NUKER,
        PUSHER,
        ESCAPE
    }

    public enum ImageType {
        FULL,
        LG,
        SB,
        VERT
    }
}
