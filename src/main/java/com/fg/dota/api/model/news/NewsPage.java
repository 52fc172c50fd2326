/*
 * One page of news entries from a paged list response; only whether a next link exists is exposed,
 * not the link itself.
 */
package com.fg.dota.api.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsPage {

    private int count;

    private String next;

    @SerializedName("results")
    private List<NewsEntry> newsEntries;

    public int getCount() {
        return count;
    }

    public List<NewsEntry> getNewsEntries() {
        return newsEntries;
    }

    public boolean hasNext() {
        return next != null;
    }
}
