package com.fg.dota.api.model.feed;

import com.fg.dota.model.feed.FeedItem;
import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A feed entry (a news entry or a YouTube video) deserialized by Gson from the API feed.
 */
public class FeedEntry extends FeedItem {

    public enum EntryType {
        @SerializedName("news_entry")
        NEWS_ENTRY,
        @SerializedName("youtube_video")
        YOUTUBE_VIDEO
    }

    private long pk;

    @SerializedName("entry_type")
    private EntryType entryType;

    private String title;

    /**
     * The news entry's redirect key; the video's YouTube id for videos.
     */
    @SerializedName("entry_key")
    private String entryKey;

    /**
     * A media path on the API server, see Constants.getMediaImageUrl.
     */
    private String image;

    @SerializedName("publication_dt")
    private String publicationDt;

    private long views;

    private long likes;

    /**
     * Parsed from publicationDt on demand. Being transient, Gson neither reads nor writes it.
     */
    private transient Date publicationDate;

    /**
     * Gson runs this constructor, so entries from the API get their item type.
     */
    public FeedEntry() {
        itemType = ItemType.ENTRY;
    }

    public long getPk() {
        return pk;
    }

    public EntryType getEntryType() {
        return entryType;
    }

    public String getTitle() {
        return title;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public String getImage() {
        return image;
    }

    public Date getPublicationDate() {
        if (publicationDate == null) {
            publicationDate = DateParser.parseDateTime(publicationDt);
        }
        return publicationDate;
    }

    public long getViews() {
        return views;
    }

    public long getLikes() {
        return likes;
    }
}
