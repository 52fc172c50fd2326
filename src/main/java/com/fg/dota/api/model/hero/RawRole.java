/*
 * Wraps one role string from JSON, converts lists of them into Hero.Role constants for Hero, and
 * supports Parcel transfer.
 */
package com.fg.dota.api.model.hero;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RawRole implements Parcelable {
    private String role;

    public RawRole() {
    }

    /**
     * Upper-cases in Locale.US and turns spaces into underscores, so "lane support" maps to
     * LANE_SUPPORT. Unknown text throws IllegalArgumentException, and a null role throws
     * NullPointerException.
     */
    private Hero.Role toRole() {
        return Hero.Role.valueOf(role.toUpperCase(Locale.US).replace(" ", "_"));
    }

    /**
     * Keeps input order and duplicates. A null list gives an empty list, and any element that
     * fails conversion aborts the whole call.
     */
    public static List<Hero.Role> toRoles(List<RawRole> rawRoles) {
        List<Hero.Role> roles = new ArrayList<>();

        if (rawRoles != null) {
            for (RawRole rawRole : rawRoles) {
                roles.add(rawRole.toRole());
            }
        }

        return roles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.role);
    }

    public RawRole(Parcel source) {
        this.role = source.readString();
    }

    public static final Creator<RawRole> CREATOR = new Creator<RawRole>() {
        @Override
        public RawRole createFromParcel(Parcel source) {
            return new RawRole(source);
        }

        @Override
        public RawRole[] newArray(int size) {
            return new RawRole[size];
        }
    };
}
