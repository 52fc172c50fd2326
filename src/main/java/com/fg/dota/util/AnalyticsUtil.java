/*
 * Sends app events to Answers and, for shares, also to Firebase Analytics. logShare records one
 * share in both services, while the two push methods log custom Answers events tagged with the
 * push type.
 */
package com.fg.dota.util;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtil {
    private final static String ATTRIBUTE_PUSH_TYPE = "Push type";

    private final static String EVENT_PUSH_SHOWN = "Push shown";
    private final static String EVENT_PUSH_OPEN = "Push open";

    private final static String SHARE_METHOD = "default";

    public static final String TYPE_NEWS = "news";
    public static final String TYPE_VIDEOS = "videos";
    public static final String TYPE_STREAMS = "streams";
    public static final String TYPE_GENERAL = "general";

    public static final String CONTENT_TYPE_HERO = "hero";
    public static final String CONTENT_TYPE_HERO_BUILD = "hero_build";
    public static final String CONTENT_TYPE_ITEM = "item";
    public static final String CONTENT_TYPE_NEWS_ENTRY = "news_entry";

    /**
     * Answers receives the content type, name, id and a fixed method, but the Firebase share event
     * carries only content_type and item_id, so contentName does not reach Firebase.
     */
    public static void logShare(Context context, String contentType, String contentName, String id) {
        Answers.getInstance().logShare(new ShareEvent().putContentType(contentType)
                .putContentName(contentName)
                .putContentId(id)
                .putMethod(SHARE_METHOD));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", id);
        firebaseAnalytics.logEvent("share", bundle);
    }

    /**
     * The shown and opened events use the same attribute key, so both counts can be split by the
     * same push type value.
     */
    public static void logShowPush(String pushType) {
        Answers.getInstance().logCustom(new CustomEvent(EVENT_PUSH_SHOWN).putCustomAttribute(ATTRIBUTE_PUSH_TYPE, pushType));
    }

    public static void logOpenPush(String pushType) {
        Answers.getInstance().logCustom(new CustomEvent(EVENT_PUSH_OPEN).putCustomAttribute(ATTRIBUTE_PUSH_TYPE, pushType));
    }
}
