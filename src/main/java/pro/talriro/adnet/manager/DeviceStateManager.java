/*
 * Tracks device state that changes over time, namely battery level, charging, network type and
 * operator name, by polling on a Handler. The constructor posts the first update straight away,
 * and each run reposts itself five minutes later, so polling keeps going on the handler's looper.
 * Until the first run completes, the fields hold their defaults: level -1, not charging, OTHER and
 * a null operator name. The update methods are synchronized on the manager instance.
 */
package pro.talriro.adnet.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

public class DeviceStateManager {

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long UPDATE_INTERVAL = 5 * 60 * 1000;

    private final Context context;

    private final TelephonyManager telephonyManager;

    private final ConnectivityManager connectivityManager;

    /**
     * -1 until the first battery reading; after that a percentage.
     */
    private int batteryLevel = -1;

    private boolean isCharging = false;

    private NetworkType networkType = NetworkType.OTHER;

    @Nullable
    private String operatorName = null;

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread. The
     * manager must therefore be created on a thread that has a looper, such as the main thread,
     * and the updates run on that thread.
     */
    private final Handler updateHandler = new Handler();

    public DeviceStateManager(@NonNull Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Posting instead of calling directly defers the first update until the looper processes
        // it, after construction has finished.
        updateHandler.post(updateRunnable);
    }

    /**
     * Registering a null receiver for the sticky battery broadcast only returns the last battery
     * intent and leaves nothing to unregister. The result can be null, in which case the previous
     * values are kept.
     */
    private synchronized void updateBatteryState() {
        //get current battery charging status
        Intent batteryStatus = context.registerReceiver(
                null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );

        if (batteryStatus != null) {
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Any non-zero plug type, whether AC, USB or wireless, counts as charging.
            isCharging = chargePlug != 0;

            // Check battery level
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Scales the reading to a percentage. For example, level 45 of scale 50 gives 0.9 *
            // 100 = 90; the float cast keeps integer division from truncating that to 0.
            batteryLevel = (int) (((float) level / scale) * 100);
        }
    }

    private synchronized void updateConnectionType() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, for example when offline, maps to OTHER.
        if (networkInfo == null) {
            networkType = NetworkType.OTHER;
        } else {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    networkType = NetworkType.MOBILE;
                    // MOBILE is set first and is then refined by radio generation.
                    updateMobileConnectionType();
                    break;
                default:
                    networkType = NetworkType.OTHER;
                    break;
            }
        }
    }

    private synchronized void updateMobileConnectionType() {
        // Any radio type not listed below, including an unknown one, leaves the plain MOBILE
        // value.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = NetworkType.MOBILE_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = NetworkType.MOBILE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = NetworkType.MOBILE_3G;
                break;
            default:
                networkType = NetworkType.MOBILE;
                break;
        }
    }

    private synchronized void updateOperatorName() {
        // Read on every poll, whatever the current network type is.
        operatorName = telephonyManager.getNetworkOperatorName();
    }

    /**
     * Field initializers run before the constructor body, so this runnable already exists when the
     * constructor posts it.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateBatteryState();
            updateConnectionType();
            updateOperatorName();
            // Rescheduling at the end means the next run starts five minutes after this one
            // finishes, rather than on a fixed clock.
            updateHandler.postDelayed(updateRunnable, UPDATE_INTERVAL);
        }
    };

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    @Nullable
    public String getOperatorName() {
        return operatorName;
    }

    public enum NetworkType {
        MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIFI, OTHER;
    }
}
