// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal): keeps the tags the app sets on
// this device and writes each change to the log.
package com.onesignal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    private static final String TAG = "OneSignal";
    private static final Map<String, String> tags = new HashMap<>();

    private OneSignal() {
    }

    public static synchronized void sendTag(String key, String value) {
        tags.put(key, value);
        Log.i(TAG, "Tag " + key + "=" + value);
    }

    public static synchronized void deleteTag(String key) {
        if (tags.remove(key) != null) {
            Log.i(TAG, "Tag " + key + " deleted");
        }
    }

    /**
     * The tags set now.
     */
    public static synchronized Map<String, String> getTags() {
        return new HashMap<>(tags);
    }
}
