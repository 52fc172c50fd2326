/*
 * Holds one page of a Gson-parsed video listing: a total count, the videos read from the JSON key
 * "results", and whether another page follows.
 */
package com.fg.dota.api.model.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YouTubePage {
    private int count;
    private String next;
    @SerializedName("results")
    private List<YouTubeVideo> videos;

    public int getCount() {
        return count;
    }

    /**
     * Any non-null next value counts as another page; a missing or JSON-null next marks the last
     * page.
     */
    public boolean hasNext() {
        return next != null;
    }

    public List<YouTubeVideo> getVideos() {
        return videos;
    }
}
