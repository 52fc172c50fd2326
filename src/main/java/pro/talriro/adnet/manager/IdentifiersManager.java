/*
 * Resolves three identifiers once, at construction, preferring values cached in Preferences over
 * asking the system. The device ID and a fetched advertising ID are written back to Preferences so
 * they stay the same across launches. The AdNet ID only ever comes from Preferences; setAdNetId
 * and removeRegistrationInfo change the field and the stored value together. The getters turn a
 * missing device or advertising ID into an empty string, but the AdNet ID can be null.
 */
package pro.talriro.adnet.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

import pro.talriro.adnet.util.Logger;
import pro.talriro.adnet.util.Preferences;

public class IdentifiersManager {

    @Nullable
    private String deviceId;

    @Nullable
    private String advertisingId;

    @Nullable
    private String adNetId;

    public IdentifiersManager(@NonNull Context context) {
        initDeviceId(context);
        initAdvertisingId(context);
        initAdNetId();
    }

    @SuppressLint("HardwareIds")
    private void initDeviceId(@NonNull Context context) {
        deviceId = Preferences.getInstance().getDeviceId();
        // When nothing is cached, ANDROID_ID is tried, with a random UUID as the fallback if that
        // is null. Whichever one is used is stored so that later launches reuse it.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            Preferences.getInstance().setDeviceId(deviceId);
        }
    }

    private void initAdvertisingId(@NonNull Context context) {
        advertisingId = Preferences.getInstance().getAdvertisingId();
        // When no value is cached, AdvertisingIdClient makes a blocking call that cannot run on
        // the main thread, so the manager then has to be constructed on a background thread.
        if (advertisingId == null) {
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // When ad tracking is limited or no info is returned, an empty string is stored in
                // place of the ID. Because the stored value is not null, later launches reuse it
                // without asking again.
                if (advertisingIdInfo != null && !advertisingIdInfo.isLimitAdTrackingEnabled()) {
                    advertisingId = advertisingIdInfo.getId();
                    Logger.i(IdentifiersManager.class, "Got advertising ID: " + advertisingId);
                } else {
                    Logger.w(IdentifiersManager.class, "Ad tracking is limited, saving empty id");
                    advertisingId = "";
                }
                Preferences.getInstance().setAdvertisingId(advertisingId);
            } catch (IOException | GooglePlayServicesNotAvailableException
                    | GooglePlayServicesRepairableException e) {
                Logger.e(IdentifiersManager.class, "Failed to get Advertising id: " + e.getMessage());
                // On failure the empty ID is kept only in memory and not stored, so the next
                // construction tries again.
                advertisingId = "";
            }
        }
    }

    private void initAdNetId() {
        adNetId = Preferences.getInstance().getAdnetId();
    }

    /**
     * Clears both the in-memory ID and the stored copy, so isRegistered returns false now and
     * after a restart.
     */
    public void removeRegistrationInfo() {
        adNetId = null;
        Preferences.getInstance().setAdnetId(null);
    }

    @NonNull
    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    @NonNull
    public String getAdvertisingId() {
        return advertisingId == null ? "" : advertisingId;
    }

    @Nullable
    public String getAdNetId() {
        return adNetId;
    }

    public void setAdNetId(@Nullable String adNetId) {
        this.adNetId = adNetId;
        Preferences.getInstance().setAdnetId(adNetId);
    }

    public boolean isRegistered() {
        // Registered means the AdNet ID is both non-null and non-empty.
        return adNetId != null && adNetId.length() > 0;
    }
}
