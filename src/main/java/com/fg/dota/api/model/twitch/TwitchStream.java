/*
 * Carries one stream entry read by Gson, mapping the JSON keys named in the annotations onto
 * fields and exposing them read-only. The creation time stays a raw string until getCreatedDate
 * first parses it.
 */
package com.fg.dota.api.model.twitch;

import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TwitchStream {

    @SerializedName("_id")
    private long id;

    private long viewers;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_display_name")
    private String channelDisplayName;

    @SerializedName("channel_status")
    private String channelStatus;

    @SerializedName("video_banner")
    private String videoBanner;

    @SerializedName("created_at")
    private String createdDt;

    private transient Date createdDate;

    public long getId() {
        return id;
    }

    public long getViewers() {
        return viewers;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelDisplayName() {
        return channelDisplayName;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public String getVideoBanner() {
        return videoBanner;
    }

    /**
     * Parses createdDt once and caches it in the transient createdDate; a null parse result is
     * retried on the next call.
     */
    public Date getCreatedDate() {
        if (createdDate == null) {
            createdDate = DateParser.parseDateTime(createdDt);
        }
        return createdDate;
    }
}
