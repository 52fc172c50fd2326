/*
 * Describes a hero build read from JSON by Gson, with its ability and item steps, and passes it
 * between Android components as a Parcelable. The publication time arrives as a string and becomes
 * a Date only when first asked for, then is kept. The parcel carries the raw string, not the Date.
 */
package com.fg.dota.api.model.hero.build;

import android.os.Parcel;
import android.os.Parcelable;

import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class HeroBuild implements Parcelable {

    @SerializedName("pk")
    private long id;

    private String name;

    private long views;

    private long likes;

    @SerializedName("publication_dt")
    private String publicationDt;

    /**
     * Transient, so Gson neither fills nor writes it; it caches the parse of publicationDt.
     */
    private transient Date publicationDate;

    private List<AbilityBuild> abilities;

    private List<ItemBuild> items;

    public HeroBuild() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getViews() {
        return views;
    }

    public long getLikes() {
        return likes;
    }

    /**
     * Parses on the first call and reuses the result; if the parse yields null, each later call
     * parses again.
     */
    public Date getPublicationDate() {
        if (publicationDate == null) {
            publicationDate = DateParser.parseDateTime(publicationDt);
        }
        return publicationDate;
    }

    public List<AbilityBuild> getAbilities() {
        return abilities;
    }

    public List<ItemBuild> getItems() {
        return items;
    }

    public static final Parcelable.Creator<HeroBuild> CREATOR = new Parcelable.Creator<HeroBuild>() {
        @Override
        public HeroBuild createFromParcel(Parcel source) {
            return new HeroBuild(source);
        }

        @Override
        public HeroBuild[] newArray(int size) {
            return new HeroBuild[size];
        }
    };

    /**
     * Reads id, name, publication string, views, likes, abilities and items in exactly the order
     * writeToParcel writes them. Change both methods together.
     */
    public HeroBuild(Parcel source) {
        id = source.readLong();
        name = source.readString();
        publicationDt = source.readString();
        views = source.readLong();
        likes = source.readLong();
        abilities = source.createTypedArrayList(AbilityBuild.CREATOR);
        items = source.createTypedArrayList(ItemBuild.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each list element writes itself through writeTypedList, so AbilityBuild and ItemBuild must
     * read back exactly what they write, or the items list will not line up after the abilities.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(publicationDt);
        dest.writeLong(views);
        dest.writeLong(likes);
        dest.writeTypedList(abilities);
        dest.writeTypedList(items);
    }
}
