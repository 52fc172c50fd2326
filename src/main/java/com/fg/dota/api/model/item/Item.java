/*
 * Models an item read from JSON by Gson, including its recipe flags and a nested list of component
 * items, and passes it between Android components as a Parcelable. Items are equal by key name and
 * ordered by display name. A recipe is represented as a separate Item whose key name is the
 * literal "recipe"; createRecipe builds it and isRecipe recognises it. The bullet helpers reformat
 * multi-line notes and attributes for display.
 */
package com.fg.dota.api.model.item;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fg.dota.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item implements Parcelable, Comparable<Item> {

    @SerializedName("dota_key_name")
    private String keyName;

    private String name;

    private String description;

    private String notes;

    private String attributes;

    private String lore;

    private int cooldown;

    private int manacost;

    private int cost;

    @SerializedName("has_recipe")
    private boolean hasRecipe;

    @SerializedName("created")
    private boolean isCreated;

    @SerializedName("recipe_cost")
    private int recipeCost;

    /**
     * Components are full Items, so the parcel nests recursively: each component writes its own
     * fields and its own components in turn.
     */
    private List<Item> components;

    public Item() {
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getManacost() {
        return manacost;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public boolean hasRecipe() {
        return hasRecipe;
    }

    public int getRecipeCost() {
        return recipeCost;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getLore() {
        return lore;
    }

    public List<Item> getComponents() {
        return components;
    }

    /**
     * Builds a new Item for this item's recipe, with a localized name from resources, a price
     * taken from recipeCost and the key name "recipe". Every other field keeps its default of
     * null, 0 or false, so it has no components, and showCost is true only when recipeCost is
     * above zero.
     */
    public Item createRecipe(Context context) {
        Item recipe = new Item();
        recipe.name = context.getString(R.string.recipe_name);
        recipe.cost = recipeCost;
        recipe.keyName = "recipe";
        return recipe;
    }

    /**
     * False for a zero or negative cost, such as a recipe built from a recipeCost of 0.
     */
    public boolean showCost() {
        return cost > 0;
    }

    /**
     * Compares against the literal first, so a null key name gives false instead of throwing.
     */
    public boolean isRecipe() {
        return "recipe".equals(keyName);
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only text containing a newline is reformatted: "a\nb" becomes "• a\n• b\n", with each line
     * prefixed and ending in a newline. String.split drops trailing empty pieces, so "a\nb\n"
     * gives the same result. Single-line or null text comes back unchanged, with no bullet.
     */
    public String getAttribWithBullets() {
        if (attributes != null && attributes.contains("\n")) {
            String[] splittedAttrib = attributes.split("\n");
            StringBuilder stringBuilder = new StringBuilder();
            for (String anAttribute : splittedAttrib) {
                stringBuilder.append("\u2022 ");
                stringBuilder.append(anAttribute);
                stringBuilder.append("\n");
            }
            return stringBuilder.toString();
        } else {
            return attributes;
        }
    }

    /**
     * Applies the same bullet formatting as getAttribWithBullets to notes.
     */
    public String getNotesWithBullets() {
        if (notes != null && notes.contains("\n")) {
            String[] splittedNotes = notes.split("\n");
            StringBuilder stringBuilder = new StringBuilder();
            for (String aNote : splittedNotes) {
                stringBuilder.append("\u2022 ");
                stringBuilder.append(aNote);
                stringBuilder.append("\n");
            }
            return stringBuilder.toString();
        } else {
            return notes;
        }
    }

    /**
     * Equality depends only on keyName, so two items with the same key but different names or
     * costs are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Item) {
            Item otherItem = (Item) obj;
            return otherItem.keyName.equals(keyName);
        }
        return false;
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * The field order here must mirror writeToParcel exactly; booleans travel as single bytes,
     * where 1 means true.
     */
    public Item(Parcel source) {
        keyName = source.readString();
        name = source.readString();
        cost = source.readInt();
        cooldown = source.readInt();
        manacost = source.readInt();
        isCreated = (source.readByte() == 1);
        hasRecipe = (source.readByte() == 1);
        recipeCost = source.readInt();
        description = source.readString();
        notes = source.readString();
        attributes = source.readString();
        lore = source.readString();
        components = source.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyName);
        dest.writeString(name);
        dest.writeInt(cost);
        dest.writeInt(cooldown);
        dest.writeInt(manacost);
        dest.writeByte((byte) (isCreated ? 1 : 0));
        dest.writeByte((byte) (hasRecipe ? 1 : 0));
        dest.writeInt(recipeCost);
        dest.writeString(description);
        dest.writeString(notes);
        dest.writeString(attributes);
        dest.writeString(lore);
        dest.writeTypedList(components);
    }

    @Override
    public int compareTo(@NonNull Item item) {
        return name.compareTo(item.getName());
    }
}
