/*
 * Holds a list of likes and the boolean read from the has_liked key.
 */
package com.fg.dota.api.model.users;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikesResponse {

    private List<Like> likes;

    @SerializedName("has_liked")
    private boolean hasLiked;

    public List<Like> getLikes() {
        return likes;
    }

    public boolean hasLiked() {
        return hasLiked;
    }
}
