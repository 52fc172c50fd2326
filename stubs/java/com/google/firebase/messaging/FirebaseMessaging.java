// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): keeps
// the topics this install subscribed to.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the topic in memory, whereas FCM registers the subscription with its servers.
     */
    public synchronized void subscribeToTopic(String topic) {
        if (topics.add(topic)) {
            Log.i(TAG, "Subscribed to " + topic);
        }
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
