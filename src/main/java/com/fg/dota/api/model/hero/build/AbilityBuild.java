/*
 * Pairs a level with an ability and carries the pair between Android components as a Parcelable.
 * The level is written first and the ability's own parcel data follows inline, so reading and
 * writing must keep that order.
 */
package com.fg.dota.api.model.hero.build;

import android.os.Parcel;
import android.os.Parcelable;

import com.fg.dota.api.model.hero.Ability;

public class AbilityBuild implements Parcelable {

    private int level;

    private Ability ability;

    public AbilityBuild() {
    }

    public int getLevel() {
        return level;
    }

    public Ability getAbility() {
        return ability;
    }

    public static final Parcelable.Creator<AbilityBuild> CREATOR = new Parcelable.Creator<AbilityBuild>() {
        @Override
        public AbilityBuild createFromParcel(Parcel source) {
            return new AbilityBuild(source);
        }

        @Override
        public AbilityBuild[] newArray(int size) {
            return new AbilityBuild[size];
        }
    };

    /**
     * Reads the ability straight from the stream through Ability.CREATOR, with no null marker
     * before it, which matches how writeToParcel writes it.
     */
    public AbilityBuild(Parcel source) {
        level = source.readInt();
        ability = Ability.CREATOR.createFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        ability.writeToParcel(dest, flags);
    }
}
