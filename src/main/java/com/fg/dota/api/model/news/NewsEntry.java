/*
 * Holds one news entry read by Gson, with its source, counters and optional preview image. The
 * publication string is parsed to a Date on first access and cached in a transient field that Gson
 * skips.
 */
package com.fg.dota.api.model.news;

import android.support.annotation.Nullable;

import com.fg.dota.util.DateParser;
import com.fg.dota.util.ImageUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NewsEntry {

    @SerializedName("pk")
    private long id;

    private String title;

    @SerializedName("image_preview")
    @Nullable
    private String imagePreview;

    @SerializedName("publication_dt")
    private String publicationDt;

    @SerializedName("redirect_key")
    private String redirectKey;

    private NewsSource source;

    private long views;

    private long likes;

    private transient Date publicationDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * May be null when the JSON gives no preview image.
     */
    @Nullable
    public String getImagePreview() {
        return imagePreview;
    }

    public Date getPublicationDate() {
        if (publicationDate == null) {
            publicationDate = DateParser.parseDateTime(publicationDt);
        }
        return publicationDate;
    }

    public String getRedirectKey() {
        return redirectKey;
    }

    public NewsSource getSource() {
        return source;
    }

    public long getViews() {
        return views;
    }

    public long getLikes() {
        return likes;
    }

    /**
     * Builds the URL from the NEWS image type, this entry's id, the current screen width and the
     * raw preview path; imagePreview is passed on even when it is null.
     */
    public String getCompressedImagePreview() {
        return ImageUtils.getCompressorImageUrl(ImageUtils.ImageType.NEWS, id, ImageUtils.getScreenWidth(),
                imagePreview);
    }

    public static class NewsSource {
        private String key;
        private String url;
    }
}
