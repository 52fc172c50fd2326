/*
 * Holds one attribute's starting value and per-level gain for a hero, read by Gson and passed
 * through Parcels. The attribute key arrives as a short code. The first getAttribute call turns it
 * into an Attribute and caches it in a transient field, which is not parceled.
 */
package com.fg.dota.api.model.hero;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttributeParameters implements Parcelable {
    @SerializedName("attribute")
    private String attributeRaw;
    private transient Attribute attribute;
    private float base;
    private float grow;

    public AttributeParameters() {
    }

    public float getBase() {
        return base;
    }

    public float getGrow() {
        return grow;
    }

    /**
     * A null code, or one other than str, agi or int, throws from createFromString and leaves the
     * cache empty, so the throw repeats on later calls.
     */
    public Attribute getAttribute() {
        if (attribute == null) {
            attribute = Attribute.createFromString(attributeRaw);
        }

        return attribute;
    }

    @Override
    public String toString() {
        // Prints the cached attribute, which is null until getAttribute has run; numbers use the
        // default locale.
        return String.format("Raw attr: %s, Attr: %s, base: %.2f, grow: %.2f",
                attributeRaw, attribute, base, grow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attributeRaw);
        dest.writeFloat(this.base);
        dest.writeFloat(this.grow);
    }

    public AttributeParameters(Parcel source) {
        this.attributeRaw = source.readString();
        this.base = source.readFloat();
        this.grow = source.readFloat();
    }

    public static final Creator<AttributeParameters> CREATOR = new Creator<AttributeParameters>() {
        @Override
        public AttributeParameters createFromParcel(Parcel source) {
            return new AttributeParameters(source);
        }

        @Override
        public AttributeParameters[] newArray(int size) {
            return new AttributeParameters[size];
        }
    };
}
