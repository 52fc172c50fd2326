package com.fg.dota.api.model.hero.build;

import android.os.Parcel;
import android.os.Parcelable;

import com.fg.dota.api.model.item.Item;

import java.util.List;

/**
 * A named set of items within a hero build, deserialized by Gson from the API. It is Parcelable so
 * it can travel inside a HeroBuild.
 */
public class ItemBuild implements Parcelable {

    private String name;

    private List<Item> items;

    public ItemBuild() {
    }

    public String getName() {
        return name;
    }

    public List<Item> getItems() {
        return items;
    }

    public static final Parcelable.Creator<ItemBuild> CREATOR = new Parcelable.Creator<ItemBuild>() {
        @Override
        public ItemBuild createFromParcel(Parcel source) {
            return new ItemBuild(source);
        }

        @Override
        public ItemBuild[] newArray(int size) {
            return new ItemBuild[size];
        }
    };

    public ItemBuild(Parcel source) {
        name = source.readString();
        items = source.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(items);
    }
}
