/*
 * Wraps the app's private SharedPreferences file "dota" in typed getters and setters for language,
 * push token, unread counters, launch count, one-time prompt flags, account tokens and
 * notification switches. init creates a process-wide instance from the Application, and
 * getInstance returns it or throws until init has run. Several setters also mirror their value to
 * OneSignal tags, so language, login state and news and video muting are known on the push side
 * too. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.fg.dota.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.onesignal.OneSignal;

public class Preferences {

    private static final String PREFS_NAME = "dota";

    private static final String KEY_LANGUAGE = "language";

    private static final String KEY_FCM_TOKEN = "fcm_token";

    private static final String KEY_UNREAD_EVENTS = "unread_events";
    private static final String KEY_UNREAD_YOUTUBE_EVENTS = "unread_youtube_events";
    private static final String KEY_UNREAD_NEWS_EVENTS = "unread_news_events";
    private static final String KEY_LAUNCHES_COUNT = "launches_count";

    private static final String KEY_VK_PUBLIC_SUGGESTED = "vk_public_suggested";
    private static final String KEY_RATE_SUGGESTED = "rate_suggested";

    private static final String KEY_USER_PK = "user_pk";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_VK_TOKEN = "vk_token";
    private static final String KEY_FACEBOOK_TOKEN = "fb_token";
    private static final String KEY_USERNAME = "username";

    private static final String KEY_AUTH_PROMO_SHOWN = "auth_promo_shown";

    private static final String KEY_NEWS_NOTIFICATIONS = "news_notifications";
    private static final String KEY_VIDEOS_NOTIFICATIONS = "videos_notifications";
    private static final String KEY_STREAMS_NOTIFICATIONS = "streams_notifications";
    private static final String KEY_GENERAL_NOTIFICATIONS = "general_notifications";
    private static final String KEY_NOTIFICATIONS_SETTINGS_SET = "notifications_settings_set";

    /**
     * Set only by init; getInstance throws IllegalStateException while it is null.
     */
    private static Preferences instance;

    private final SharedPreferences sharedPreferences;

    /**
     * Public, so instances besides the singleton can exist; all of them read the same named file.
     */
    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Must run before any getInstance call; calling it again replaces the instance with a new one
     * over the same file.
     */
    public static void init(Application app) {
        instance = new Preferences(app);
    }

    public static Preferences getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Preferences instance was not initialized!");
        }
        return instance;
    }

    @Nullable
    public String getLanguage() {
        // Null when no language has been chosen; getMediaLanguage treats that as English.
        return sharedPreferences.getString(KEY_LANGUAGE, null);
    }

    public void setLanguage(String language) {
        sharedPreferences
                .edit()
                .putString(KEY_LANGUAGE, language)
                .apply();

        // Both tags are sent after apply, and getMediaLanguage already sees the new language
        // because apply updates memory immediately.
        OneSignal.sendTag("lang", language);
        OneSignal.sendTag("media_lang", getMediaLanguage());
    }

    /**
     * Collapses every language to one of two media languages: "russian" and "ukrainian" give
     * "russian", and anything else, null included, gives "english", so "german" yields "english".
     */
    public String getMediaLanguage() {
        String language = getLanguage();
        if (language == null) {
            return "english";
        }
        if (language.equals("russian") || language.equals("ukrainian")) {
            return "russian";
        }
        return "english";
    }

    public void setFcmToken(String token) {
        sharedPreferences
                .edit()
                .putString(KEY_FCM_TOKEN, token)
                .apply();
    }

    public String getFcmToken() {
        return sharedPreferences.getString(KEY_FCM_TOKEN, null);
    }

    public int getUnreadEventsCount() {
        return sharedPreferences.getInt(KEY_UNREAD_EVENTS, 0);
    }

    /**
     * Reads the stored count and writes it back plus one; starting from unset, the first call
     * stores 1.
     */
    public void incUnreadEventsCount() {
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_EVENTS, getUnreadEventsCount() + 1)
                .apply();
    }

    public void decUnreadEventsCount() {
        // Clamps at zero: from 0 the count becomes -1 and is stored as 0; the YouTube and news
        // counters clamp the same way.
        int count = getUnreadEventsCount() - 1;
        if (count < 0) {
            count = 0;
        }
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_EVENTS, count)
                .apply();
    }

    public void resetUnreadEventsCount() {
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_EVENTS, 0)
                .apply();
    }

    public int getUnreadYouTubeEventsCount() {
        return sharedPreferences.getInt(KEY_UNREAD_YOUTUBE_EVENTS, 0);
    }

    public void incUnreadYouTubeEventsCount() {
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_YOUTUBE_EVENTS, getUnreadYouTubeEventsCount() + 1)
                .apply();
    }

    public void decUnreadYouTubeEventsCount() {
        int count = getUnreadYouTubeEventsCount() - 1;
        if (count < 0) {
            count = 0;
        }
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_YOUTUBE_EVENTS, count)
                .apply();
    }

    public void resetUnreadYouTubeEventsCount() {
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_YOUTUBE_EVENTS, 0)
                .apply();
    }

    public int getUnreadNewsEventsCount() {
        return sharedPreferences.getInt(KEY_UNREAD_NEWS_EVENTS, 0);
    }

    public void incUnreadNewsEventsCount() {
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_NEWS_EVENTS, getUnreadNewsEventsCount() + 1)
                .apply();
    }

    public void decUnreadNewsEventsCount() {
        int count = getUnreadNewsEventsCount() - 1;
        if (count < 0) {
            count = 0;
        }
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_NEWS_EVENTS, count)
                .apply();
    }

    public void resetUnreadNewsEventsCount() {
        sharedPreferences
                .edit()
                .putInt(KEY_UNREAD_NEWS_EVENTS, 0)
                .apply();
    }

    public int getLaunchesCount() {
        return sharedPreferences.getInt(KEY_LAUNCHES_COUNT, 0);
    }

    public void incLaunchesCount() {
        sharedPreferences
                .edit()
                .putInt(KEY_LAUNCHES_COUNT, getLaunchesCount() + 1)
                .apply();
    }

    /**
     * One-way flags such as this one, the rate prompt and the auth promo default to false, and
     * nothing here sets them back.
     */
    public boolean wasVkPublicSuggested() {
        return sharedPreferences.getBoolean(KEY_VK_PUBLIC_SUGGESTED, false);
    }

    public void setVkPublicWasSuggested() {
        sharedPreferences
                .edit()
                .putBoolean(KEY_VK_PUBLIC_SUGGESTED, true)
                .apply();
    }

    public boolean wasRateSuggested() {
        return sharedPreferences.getBoolean(KEY_RATE_SUGGESTED, false);
    }

    public void setRateWasSuggested() {
        sharedPreferences
                .edit()
                .putBoolean(KEY_RATE_SUGGESTED, true)
                .apply();
    }

    public long getUserPk() {
        // Returns 0 when no user id has been stored.
        return sharedPreferences.getLong(KEY_USER_PK, 0);
    }

    public void setUserPk(long userPk) {
        sharedPreferences
                .edit()
                .putLong(KEY_USER_PK, userPk)
                .apply();
    }

    @Nullable
    public String getAuthToken() {
        return sharedPreferences.getString(KEY_AUTH_TOKEN, null);
    }

    public void setAuthToken(@Nullable String authToken) {
        // Passing null to putString removes the key, so getAuthToken then returns null.
        sharedPreferences
                .edit()
                .putString(KEY_AUTH_TOKEN, authToken)
                .apply();
        // The OneSignal tag "authorized" is set to "1" while a token is stored and is deleted when
        // the token is cleared.
        if (authToken != null) {
            OneSignal.sendTag("authorized", "1");
        } else {
            OneSignal.deleteTag("authorized");
        }
    }

    public boolean wasAuthPromoShown() {
        return sharedPreferences.getBoolean(KEY_AUTH_PROMO_SHOWN, false);
    }

    public void setAuthPromoShown() {
        sharedPreferences
                .edit()
                .putBoolean(KEY_AUTH_PROMO_SHOWN, true)
                .apply();
    }

    @Nullable
    public String getVkToken() {
        return sharedPreferences.getString(KEY_VK_TOKEN, null);
    }

    public void setVkToken(@Nullable String vkToken) {
        // A null token removes the stored key, just as with the auth token.
        sharedPreferences
                .edit()
                .putString(KEY_VK_TOKEN, vkToken)
                .apply();
    }

    @Nullable
    public String getFacebookToken() {
        return sharedPreferences.getString(KEY_FACEBOOK_TOKEN, null);
    }

    public void setFacebookToken(@Nullable String facebookToken) {
        sharedPreferences
                .edit()
                .putString(KEY_FACEBOOK_TOKEN, facebookToken)
                .apply();
    }

    @Nullable
    public String getUsername() {
        return sharedPreferences.getString(KEY_USERNAME, null);
    }

    public void setUsername(String username) {
        sharedPreferences
                .edit()
                .putString(KEY_USERNAME, username)
                .apply();
    }

    public boolean getNewsNotificationsEnabled() {
        // Notification switches default to true, so every category is on until turned off.
        return sharedPreferences.getBoolean(KEY_NEWS_NOTIFICATIONS, true);
    }

    public void setNewsNotificationEnabled(boolean enabled) {
        sharedPreferences
                .edit()
                .putBoolean(KEY_NEWS_NOTIFICATIONS, enabled)
                .apply();

        // Muting is mirrored inversely: disabling sends "mute_news" as "1", and enabling deletes
        // the tag.
        if (enabled) {
            OneSignal.deleteTag("mute_news");
        } else {
            OneSignal.sendTag("mute_news", "1");
        }
    }

    public boolean getVideosNotificationsEnabled() {
        return sharedPreferences.getBoolean(KEY_VIDEOS_NOTIFICATIONS, true);
    }

    public void setVideosNotificationEnabled(boolean enabled) {
        sharedPreferences
                .edit()
                .putBoolean(KEY_VIDEOS_NOTIFICATIONS, enabled)
                .apply();

        // The same inverse tagging as for news, using "mute_videos".
        if (enabled) {
            OneSignal.deleteTag("mute_videos");
        } else {
            OneSignal.sendTag("mute_videos", "1");
        }
    }

    public boolean getStreamsNotificationsEnabled() {
        return sharedPreferences.getBoolean(KEY_STREAMS_NOTIFICATIONS, true);
    }

    public void setStreamsNotificationEnabled(boolean enabled) {
        // Unlike news and videos, the stream and general switches are only stored locally, with no
        // OneSignal tag.
        sharedPreferences
                .edit()
                .putBoolean(KEY_STREAMS_NOTIFICATIONS, enabled)
                .apply();
    }

    public boolean getGeneralNotificationsEnabled() {
        return sharedPreferences.getBoolean(KEY_GENERAL_NOTIFICATIONS, true);
    }

    public void setGeneralNotificationEnabled(boolean enabled) {
        sharedPreferences
                .edit()
                .putBoolean(KEY_GENERAL_NOTIFICATIONS, enabled)
                .apply();
    }

    public boolean wereNotificationSettingsSet() {
        // Stays false until setNotificationSettingsSet has been called once. Nothing here resets
        // it.
        return sharedPreferences.getBoolean(KEY_NOTIFICATIONS_SETTINGS_SET, false);
    }

    public void setNotificationSettingsSet() {
        sharedPreferences
                .edit()
                .putBoolean(KEY_NOTIFICATIONS_SETTINGS_SET, true)
                .apply();
    }
}
