/*
 * Gson-mapped record for one video, with several JSON keys renamed onto Java fields. It also
 * provides a lazily parsed publication date and a resized preview URL built from the video's id
 * and its max-resolution thumbnail.
 */
package com.fg.dota.api.model.youtube;

import com.fg.dota.util.DateParser;
import com.fg.dota.util.ImageUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class YouTubeVideo {
    @SerializedName("pk")
    private long id;
    private String title;
    private String description;

    @SerializedName("video_id")
    private String videoId;

    private String thumb;

    @SerializedName("thumb_max_res")
    private String thumbMaxRes;

    private long views;
    private long likes;

    @SerializedName("publication_dt")
    private String publicationDt;

    /**
     * Cache for getPublicationDate. It is transient, so Gson neither fills nor writes it.
     */
    private transient Date publicationDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbMaxRes() {
        return thumbMaxRes;
    }

    public long getViews() {
        return views;
    }

    public long getLikes() {
        return likes;
    }

    /**
     * Parses publicationDt on the first call and keeps the result; while the cached value is null,
     * each call parses again.
     */
    public Date getPublicationDate() {
        if (publicationDate == null) {
            publicationDate = DateParser.parseDateTime(publicationDt);
        }

        return publicationDate;
    }

    /**
     * Asks ImageUtils for a compressor URL from the YOUTUBE type, this video's id and the current
     * screen width, passing thumbMaxRes along.
     */
    public String getCompressedImagePreview() {
        return ImageUtils.getCompressorImageUrl(ImageUtils.ImageType.YOUTUBE, id, ImageUtils.getScreenWidth(),
                thumbMaxRes);
    }
}
