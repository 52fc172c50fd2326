/*
 * A user's public profile as read by Gson: name, rating, level and registration time.
 */
package com.fg.dota.api.model.users;

import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UserProfile {

    private long pk;

    private String username;

    private long rating;

    private int level;

    @SerializedName("registered_datetime")
    private String registeredDt;

    private transient Date registrationDate;

    /**
     * Parses registeredDt on the first call and keeps the Date in a transient field that Gson
     * ignores; a null result is parsed again next time.
     */
    public Date getRegistrationDate() {
        if (registrationDate == null) {
            registrationDate = DateParser.parseDateTime(registeredDt);
        }
        return registrationDate;
    }

    public long getPk() {
        return pk;
    }

    public String getUsername() {
        return username;
    }

    public long getRating() {
        return rating;
    }

    public int getLevel() {
        return level;
    }
}
