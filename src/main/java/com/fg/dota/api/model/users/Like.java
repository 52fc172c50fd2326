/*
 * A single like by a user, read by Gson; its created_dt string is parsed into a Date on the first
 * getCreatedDate call and then reused.
 */
package com.fg.dota.api.model.users;

import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Like {

    private long pk;

    private UserProfile author;

    @SerializedName("created_dt")
    private String createdDt;

    private Date createdDate;

    public Date getCreatedDate() {
        if (createdDate == null) {
            createdDate = DateParser.parseDateTime(createdDt);
        }
        return createdDate;
    }

    public long getPk() {
        return pk;
    }

    public UserProfile getAuthor() {
        return author;
    }
}
