package com.fg.dota.api.model.hero;

import com.google.gson.annotations.SerializedName;

/**
 * One attribute row from the API, holding a base value and a per-level growth.
 */
public class AttributeParameters {
    @SerializedName("attribute")
    private String attributeRaw;
    private transient Attribute attribute;
    private float base;
    private float grow;

    public float getBase() {
        return base;
    }

    public float getGrow() {
        return grow;
    }

    /**
     * Parses attributeRaw once and caches the result. It throws if the code is null or unknown.
     */
    public Attribute getAttribute() {
        if (attribute == null) {
            attribute = Attribute.createFromString(attributeRaw);
        }

        return attribute;
    }

    @Override
    public String toString() {
        // attribute prints as null until getAttribute has been called.
        return String.format("Raw attr: %s, Attr: %s, base: %.2f, grow: %.2f",
                attributeRaw, attribute, base, grow);
    }
}
