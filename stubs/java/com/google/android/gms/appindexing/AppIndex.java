// Stand-in for Google App Indexing (com.google.android.gms.appindexing.AppIndex): keeps the
// actions started and ended, and writes each to the log.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }

    public static final class AppIndexApi {
        private static final String TAG = "AppIndex";
        private static final List<Action> started = new ArrayList<>();
        private static final List<Action> ended = new ArrayList<>();

        private AppIndexApi() {
        }

        /**
         * Ignores the client and returns nothing; the library sends start and end through the
         * client and returns a PendingResult.
         */
        public static synchronized void start(GoogleApiClient client, Action action) {
            started.add(action);
            Log.i(TAG, "start " + action);
        }

        public static synchronized void end(GoogleApiClient client, Action action) {
            ended.add(action);
            Log.i(TAG, "end " + action);
        }

        public static synchronized List<Action> getStartedActions() {
            return new ArrayList<>(started);
        }

        public static synchronized List<Action> getEndedActions() {
            return new ArrayList<>(ended);
        }
    }
}
