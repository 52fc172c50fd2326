/*
 * A user comment read by Gson, with its author, an optional parent comment it replies to, and
 * local like state. The like count and hasLiked can be changed in place after the user acts, and
 * shouldFlash is a display flag kept out of the JSON.
 */
package com.fg.dota.api.model.users;

import android.support.annotation.Nullable;

import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Comment {

    private long pk;

    private String text;

    private long likes;

    private UserProfile author;

    @SerializedName("created_dt")
    private String createdDt;

    private Date createdDate;

    @SerializedName("has_liked")
    private boolean hasLiked;

    @Nullable
    private ParentComment parent;

    private transient boolean shouldFlash = false;

    public long getPk() {
        return pk;
    }

    public Date getCreatedDate() {
        if (createdDate == null) {
            createdDate = DateParser.parseDateTime(createdDt);
        }
        return createdDate;
    }

    public String getText() {
        return text;
    }

    public long getLikes() {
        return likes;
    }

    public UserProfile getAuthor() {
        return author;
    }

    public boolean hasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    /**
     * incLikes and decLikes change only the local count and leave hasLiked alone; callers pair
     * them with setHasLiked to keep the two in step.
     */
    public void incLikes() {
        ++likes;
    }

    public void decLikes() {
        --likes;
    }

    @Nullable
    public ParentComment getParent() {
        return parent;
    }

    /**
     * Returns 0 when the comment has no parent.
     */
    public long getParentPk() {
        return parent != null ? parent.getPk() : 0L;
    }

    /**
     * Null when there is no parent comment.
     */
    @Nullable
    public String getParentAuthorUsername() {
        return parent != null ? parent.getAuthor().getUsername() : null;
    }

    public boolean shouldFlash() {
        return shouldFlash;
    }

    public void setShouldFlash(boolean shouldFlash) {
        this.shouldFlash = shouldFlash;
    }
}
