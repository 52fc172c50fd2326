/*
 * Each incoming push is handled in one pass: first the settings gate, then the unread counters and
 * app badge, then an analytics event, and finally a system notification. The badge is refreshed
 * only after the counters have been raised. Any type other than news, videos or streams, including
 * a missing type, falls under the general switch. The notification opens the video screen only for
 * a video push that carries an id; every other push opens the splash screen.
 */
package com.fg.dota.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fg.dota.R;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.SplashActivity;
import com.fg.dota.ui.activity.youtube.YouTubeVideoActivity;
import com.fg.dota.util.AnalyticsUtil;
import com.fg.dota.util.BadgeUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the pushes of the four topics. Its data holds the push type (one of AnalyticsUtil's
 * types), a title, a text and, for videos, the video id. A type switched off in the settings is
 * dropped; any other is counted as unread and shown as a notification.
 */
public class FirebaseMsgService extends FirebaseMessagingService {

    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";
    private static final String KEY_ID = "id";

    /**
     * The builder uses this channel id on every version; on Android O and later a notification is
     * shown only if a channel with this id has been created.
     */
    private static final String CHANNEL_ID = "pushes";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A key the sender left out reads back as null, so type, title, text and id may each be
        // null here.
        final Map<String, String> data = remoteMessage.getData();
        final String type = data.get(KEY_TYPE);
        final Preferences preferences = Preferences.getInstance();
        if (!isEnabled(preferences, type)) {
            return;
        }

        // The total counter goes up for every push that passes the gate. News and video pushes
        // also raise their own counter, while streams and other types raise only the total.
        // Example: a videos push raises the total and the YouTube counter by one each.
        preferences.incUnreadEventsCount();
        if (AnalyticsUtil.TYPE_NEWS.equals(type)) {
            preferences.incUnreadNewsEventsCount();
        } else if (AnalyticsUtil.TYPE_VIDEOS.equals(type)) {
            preferences.incUnreadYouTubeEventsCount();
        }
        BadgeUtils.updateBadge(this);
        AnalyticsUtil.logShowPush(type);

        showNotification(type, data.get(KEY_TITLE), data.get(KEY_TEXT), data.get(KEY_ID));
    }

    /**
     * Only the type string decides; equals is called on the constants, so a null type does not
     * throw and falls through to the general switch.
     */
    private static boolean isEnabled(Preferences preferences, String type) {
        if (AnalyticsUtil.TYPE_NEWS.equals(type)) {
            return preferences.getNewsNotificationsEnabled();
        } else if (AnalyticsUtil.TYPE_VIDEOS.equals(type)) {
            return preferences.getVideosNotificationsEnabled();
        } else if (AnalyticsUtil.TYPE_STREAMS.equals(type)) {
            return preferences.getStreamsNotificationsEnabled();
        }
        return preferences.getGeneralNotificationsEnabled();
    }

    private void showNotification(String type, String title, String text, String id) {
        final Intent intent;
        // The id arrives as a string and is parsed to the long the video screen takes; a video
        // push without an id falls back to the splash screen.
        if (AnalyticsUtil.TYPE_VIDEOS.equals(type) && id != null) {
            intent = YouTubeVideoActivity.createPushIntent(this, Long.parseLong(id));
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        // The current time in milliseconds, cut to an int, is both the notification id and the
        // PendingIntent request code. Distinct request codes keep each push's PendingIntent
        // separate, so FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras, and pushes
        // in different milliseconds do not replace each other's notification.
        final int notificationId = (int) System.currentTimeMillis();
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one with an id that is already registered
        // keeps the single existing channel, so this runs on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.title_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }
}
