/*
 * Holds one process-wide store in a private SharedPreferences file named "adnet" for the
 * advertising, device and adnet identifiers and a registering flag. init must run before
 * getInstance, which otherwise throws IllegalStateException. Getters return null, or false for the
 * flag, when a key was never written. Setters persist through apply, which updates memory at once
 * and writes to disk in the background.
 */
package pro.talriro.adnet.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Preferences {

    private static final String PREFS_NAME = "adnet";

    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ADNET_ID = "adnet_id";
    private static final String KEY_IS_REGISTERING = "is_registering";

    /**
     * Every accessor reads or edits this one file.
     */
    private final SharedPreferences sharedPreferences;

    private Preferences(@NonNull Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Preferences instance;

    /**
     * Each call builds a fresh wrapper and replaces any instance already held.
     */
    public static void init(@NonNull Context context) {
        instance = new Preferences(context);
    }

    @NonNull
    public static Preferences getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Initialize Preferences first!");
        }

        return instance;
    }

    @Nullable
    public synchronized String getAdvertisingId() {
        return sharedPreferences.getString(KEY_ADVERTISING_ID, null);
    }

    /**
     * Passing null removes the key, so getAdvertisingId returns null afterwards.
     */
    public synchronized void setAdvertisingId(@Nullable String advertisingId) {
        sharedPreferences.edit().putString(KEY_ADVERTISING_ID, advertisingId).apply();
    }

    @Nullable
    public synchronized String getDeviceId() {
        return sharedPreferences.getString(KEY_DEVICE_ID, null);
    }

    public void setDeviceId(@Nullable String deviceId) {
        sharedPreferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    @Nullable
    public synchronized String getAdnetId() {
        return sharedPreferences.getString(KEY_ADNET_ID, null);
    }

    public synchronized void setAdnetId(@Nullable String adnetId) {
        sharedPreferences.edit().putString(KEY_ADNET_ID, adnetId).apply();
    }

    /**
     * Returns false until setIsRegistering(true) has been called.
     */
    public synchronized boolean isRegistering() {
        return sharedPreferences.getBoolean(KEY_IS_REGISTERING, false);
    }

    public synchronized void setIsRegistering(boolean isRegistering) {
        sharedPreferences.edit().putBoolean(KEY_IS_REGISTERING, isRegistering).apply();
    }
}
