/*
 * When the instance ID token is refreshed, stores the new token in Preferences and subscribes this
 * install to four messaging topics.
 */
package com.fg.dota.service;

import com.fg.dota.prefs.Preferences;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseIIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The subscriptions are repeated on every refresh, so a new token always ends up on the
        // same four topics.
        Preferences.getInstance().setFcmToken(refreshedToken);
        FirebaseMessaging.getInstance().subscribeToTopic("news2");
        FirebaseMessaging.getInstance().subscribeToTopic("videos2");
        FirebaseMessaging.getInstance().subscribeToTopic("streams");
        FirebaseMessaging.getInstance().subscribeToTopic("general");
    }
}
