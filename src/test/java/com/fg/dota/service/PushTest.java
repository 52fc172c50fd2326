/*
 * Feeds push payloads straight into the app's messaging service and checks the effects through
 * Robolectric shadows: the unread counters in Preferences, the last badge broadcast, the posted
 * notifications and the activity each notification opens. A video push is counted, and opening its
 * video clears the counts. A news push is dropped while news notifications are off; otherwise it
 * opens the splash screen. A token refresh stores the instance token and subscribes to four
 * topics. The stub servers are started once per class so the settings point at them.
 */
package com.fg.dota.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fg.dota.TestServers;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.SplashActivity;
import com.fg.dota.ui.activity.youtube.YouTubeVideoActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Builds the data map the service reads; the id is put only when one is given, so a null id
     * tests a payload without it.
     */
    private static void push(String type, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", "Title of " + type);
        data.put("text", "Text of " + type);
        if (id != null) {
            data.put("id", id);
        }
        // setupService creates the service and takes it through its start, then the message is
        // delivered by a direct call on the test thread.
        Robolectric.setupService(FirebaseMsgService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Reads only the newest broadcast. It must be the badge update aimed at the splash screen, and
     * -1 means the count extra was missing.
     */
    private static int badgeCount() {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
        return badge.getIntExtra("badge_count", -1);
    }

    @Test
    public void videoPushIsCountedAndItsNotificationOpensTheVideoWhichCountsItRead() {
        push("videos", "101");
        Preferences preferences = Preferences.getInstance();
        assertEquals(1, preferences.getUnreadEventsCount());
        assertEquals(1, preferences.getUnreadYouTubeEventsCount());
        assertEquals(1, badgeCount());
        Notification notification = notifications().get(0);
        assertEquals("Title of videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text of videos", notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, so the
        // test can launch the screen a tap would open.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(YouTubeVideoActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(YouTubeVideoActivity.class, open).setup();
        // The looper runs first so that work the video screen posts while starting is done before
        // the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, preferences.getUnreadEventsCount());
        assertEquals(0, preferences.getUnreadYouTubeEventsCount());
        assertEquals(0, badgeCount());
    }

    @Test
    public void pushOfATypeSwitchedOffIsIgnoredAndOthersOpenTheApp() {
        Preferences preferences = Preferences.getInstance();
        // With news switched off, the push leaves neither a counter nor a notification behind.
        preferences.setNewsNotificationEnabled(false);
        push("news", null);
        assertEquals(0, preferences.getUnreadEventsCount());
        assertTrue(notifications().isEmpty());

        preferences.setNewsNotificationEnabled(true);
        push("news", null);
        assertEquals(1, preferences.getUnreadEventsCount());
        assertEquals(1, preferences.getUnreadNewsEventsCount());
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void tokenRefreshStoresTheTokenAndSubscribesToTheFourTopics() {
        Robolectric.setupService(FirebaseIIdService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Preferences.getInstance().getFcmToken());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics()
                .containsAll(Arrays.asList("news2", "videos2", "streams", "general")));
    }
}
