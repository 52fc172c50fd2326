/*
 * Entry point for the ad SDK, kept as a single shared instance. init builds the instance, which
 * sets up preferences and the API client, then builds the device and identifier managers on a
 * background task. When that task finishes, a stored ad-net id is passed to the API client, or the
 * device is registered with the server, and listeners hear of either outcome. requestAds fetches
 * ads with current device state, filters them by which local apps are installed, and on an auth
 * failure clears the stored registration and registers again. Callers must call init before
 * getInstance, and ad requests fail until the background task has built the managers.
 */
package pro.talriro.adnet;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.adnet.api.Api;
import pro.talriro.adnet.api.ServerType;
import pro.talriro.adnet.api.exception.AuthFailedException;
import pro.talriro.adnet.api.listener.FailListener;
import pro.talriro.adnet.api.listener.SuccessListener;
import pro.talriro.adnet.api.response.Response;
import pro.talriro.adnet.api.response.model.Ad;
import pro.talriro.adnet.api.response.model.AdsResponse;
import pro.talriro.adnet.api.response.model.LocalAppTargeting;
import pro.talriro.adnet.api.response.model.RegistrationInfo;
import pro.talriro.adnet.listener.AdNetListener;
import pro.talriro.adnet.listener.AdsListener;
import pro.talriro.adnet.manager.AppsManager;
import pro.talriro.adnet.manager.DeviceManager;
import pro.talriro.adnet.manager.DeviceStateManager;
import pro.talriro.adnet.manager.IdentifiersManager;
import pro.talriro.adnet.util.Logger;
import pro.talriro.adnet.util.Preferences;

/**
 * Interface for AdNet Mobile SDK
 */
public class AdNet {

    /**
     * Replaced on every init call; getInstance throws until the first call.
     */
    private static AdNet instance;
    /**
     * This and identifiersManager stay null until the background task in initManagersAsync assigns
     * them.
     */
    private DeviceManager deviceManager;
    private IdentifiersManager identifiersManager;
    /**
     * Set true only after an ad-net id has been handed to the API client, either from storage or
     * from a successful registration.
     */
    private boolean isInitialized = false;
    /**
     * Listeners receive onInitialized or onInitializationFailed; the list is touched only inside
     * synchronized methods.
     */
    private List<AdNetListener> adNetListeners = new ArrayList<>();
    private DeviceStateManager deviceStateManager;
    private AppsManager appsManager;
    private AdNet(@NonNull Context context,
                  @NonNull String apiKey,
                  @NonNull ServerType serverType) {
        // Preferences and Api are set up first because registerAsync and the background callbacks
        // read them through getInstance.
        Preferences.init(context);
        Api.init(apiKey);
        Api.getInstance().setServerType(serverType);
        deviceStateManager = new DeviceStateManager(context);
        appsManager = new AppsManager(context);
        // Starts the background work and returns at once, so the constructor finishes before the
        // managers exist.
        initManagersAsync(context);
    }

    /**
     * Init AdNet with custom server type
     *
     * @param context    Application context
     * @param apiKey     API-key from AdNet DSP
     * @param serverType Test or Production
     */
    public static void init(@NonNull Context context, @NonNull String apiKey, @NonNull ServerType serverType) {
        // A repeated init builds a fresh instance with an empty listener list, so listeners added
        // to the earlier instance are not on the one getInstance now returns.
        instance = new AdNet(context, apiKey, serverType);
    }

    /**
     * Init AdNet with Production server
     *
     * @param context Application context
     * @param apiKey  API-key from AdNet DSP
     */
    public static void init(@NonNull Context context, @NonNull String apiKey) {
        // Same as the three-argument form with ServerType.PRODUCTION.
        instance = new AdNet(context, apiKey, ServerType.PRODUCTION);
    }

    /**
     * Fetches AdNet instance
     *
     * @return AdNet instance
     */
    @NonNull
    public static AdNet getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Init AdNet first!");
        }

        return instance;
    }

    /**
     * With AsyncTask, doInBackground runs on a worker thread and onPostExecute on the main thread,
     * so the registration check below runs on the main thread.
     */
    private void initManagersAsync(@NonNull Context context) {
        new AsyncTask<Context, Void, Void>() {
            @Override
            protected Void doInBackground(Context... params) {
                // Both managers are built from the context passed to execute.
                deviceManager = new DeviceManager(params[0]);
                identifiersManager = new IdentifiersManager(params[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Logger.i(AdNet.class, "Managers initialized");

                // A device with stored registration skips the server call; otherwise
                // initialization finishes only when registerAsync's callbacks fire.
                if (identifiersManager.isRegistered()) {
                    Logger.i(AdNet.class, "Device is registered");
                    Api.getInstance().setAdNetId(identifiersManager.getAdNetId());
                    isInitialized = true;
                    notifyInitialized();
                } else {
                    Logger.i(AdNet.class, "Device is not registered");
                    registerAsync();
                }
            }
        }.execute(context);
    }

    private void registerAsync() {
        // The isRegistering flag in Preferences stops a second registration from starting while
        // one is in flight, for example when initManagersAsync and an auth failure in requestAds
        // both call this method; the second call only logs.
        if (!Preferences.getInstance().isRegistering()) {
            Preferences.getInstance().setIsRegistering(true);

            Api.getInstance().registerDevice(
                    identifiersManager.getDeviceId(), identifiersManager.getAdvertisingId(),
                    deviceManager.getLanguage(), deviceManager.getBuildId(),
                    deviceManager.getManufacturer(), deviceManager.getAbi(),
                    deviceManager.getDisplayWidth(), deviceManager.getDisplayHeight(),
                    deviceManager.getName(), deviceManager.getDisplayName(),
                    deviceManager.getDeviceType(), deviceManager.getPlatformMajorVersion(),
                    deviceManager.getPlatformMinorVersion(), deviceManager.getPlatformBuildVersion(),
                    new SuccessListener<RegistrationInfo>() {
                        @Override
                        public void onSuccess(Response<RegistrationInfo> response) {
                            // The flag is cleared before the result is checked, so a later call
                            // can retry whatever the outcome.
                            Preferences.getInstance().setIsRegistering(false);
                            // A response can reach onSuccess yet be unsuccessful or carry no data;
                            // both cases are reported as a failed initialization.
                            if (response.isSuccessful() && response.getData() != null) {
                                Logger.i(AdNet.class, "Device registered! ID: " + response.getData().getAdNetId());
                                identifiersManager.setAdNetId(response.getData().getAdNetId());
                                Api.getInstance().setAdNetId(identifiersManager.getAdNetId());
                                isInitialized = true;
                                notifyInitialized();
                            } else {
                                // Stays empty when no exception is attached, so listeners then
                                // receive an empty reason.
                                String message = "";
                                if (response.getException() != null) {
                                    message = response.getException().getMessage();
                                }

                                Logger.e(AdNet.class, "Failed to register the device: " + message);
                                notifyInitializationFailed(message);
                            }
                        }
                    },
                    new FailListener() {
                        @Override
                        public void onFail(Exception e) {
                            Preferences.getInstance().setIsRegistering(false);
                            Logger.e(AdNet.class, "Failed to register the device: " + e.getMessage());
                            notifyInitializationFailed(e.getMessage());
                        }
                    });
        } else {
            Logger.e(AdNet.class, "Already registering!");
        }
    }

    /**
     * Keeps an ad when it has no local-app targetings, or when at least one targeting matches,
     * meaning its isInstalled flag equals whether that package is installed now. Example: an ad
     * targeting A with isInstalled true and B with isInstalled false is kept if A is installed or
     * B is absent, and dropped only when A is missing and B is installed.
     */
    private List<Ad> filterAds(List<Ad> ads) {
        // Reloading first makes the check reflect packages installed or removed since the previous
        // request.
        appsManager.reloadApps();

        List<Ad> filteredAds = new ArrayList<>();
        for (Ad ad : ads) {
            List<LocalAppTargeting> targetings = ad.getLocalAppTargetings();
            // Starts true only for untargeted ads; targeted ads need a match below.
            boolean shouldAdd = targetings.isEmpty();

            for (LocalAppTargeting targeting : targetings) {
                boolean isInstalled = appsManager.isPackageInstalled(targeting.getPackageName());

                if (targeting.isInstalled() == isInstalled) {
                    Logger.i(AdNet.class, "Should be installed: " + targeting.isInstalled() + ", installed: " + isInstalled);
                    shouldAdd = true;
                    // Stops at the first match; the remaining targetings are not checked.
                    break;
                }
            }

            if (shouldAdd) {
                filteredAds.add(ad);
            }
        }

        return filteredAds;
    }

    /**
     * Fetches ads from AdNet DSP
     *
     * @param adType       Requested ad type.
     * @param adsListener App listener, gets notified when ads are received
     */
    public synchronized void requestAds(@NonNull Ad.AdType adType, final AdsListener adsListener) {
        // Uses deviceManager, which the background task in initManagersAsync assigns; until then
        // the request fails.
        if (deviceManager == null) {
            // Reports the failure synchronously, before returning, instead of through a later
            // callback.
            adsListener.onAdsFailed("AdNet is not initialized yet");
            return;
        }
        // Network, operator, battery and charging state are read fresh on each request.
        Api.getInstance().getAds(deviceStateManager.getNetworkType(), deviceStateManager.getOperatorName(),
                deviceStateManager.getBatteryLevel(), deviceStateManager.isCharging(),
                adType,
                deviceManager.getPlatformMajorVersion(), deviceManager.getPlatformMinorVersion(), deviceManager.getPlatformBuildVersion(),
                new SuccessListener<AdsResponse>() {
                    @Override
                    public void onSuccess(Response<AdsResponse> response) {
                        Logger.i(AdNet.class, "Got ads: " + response);
                        // Null data is reported as a failure, while an empty filtered list still
                        // goes to onAdsReady.
                        if (response.getData() != null) {
                            List<Ad> ads = response.getData().getAds();
                            adsListener.onAdsReady(filterAds(ads));
                        } else {
                            adsListener.onAdsFailed("Failed to parse ads");
                        }
                    }
                },
                new FailListener() {
                    @Override
                    public void onFail(Exception e) {
                        Logger.e(AdNet.class, "Failed to get ads: " + e.getMessage());
                        adsListener.onAdsFailed(e.getMessage());
                        // The listener has already been told of the failure; the stored
                        // registration is dropped, the API client's id cleared, and registration
                        // restarted, so listeners get onInitialized again once it succeeds and the
                        // caller can request again.
                        if (e instanceof AuthFailedException) {
                            identifiersManager.removeRegistrationInfo();
                            Api.getInstance().setAdNetId(null);
                            registerAsync();
                        }
                    }
                });
    }

    /**
     * Notifies AdNet DSP about ad impression
     *
     * @param ad Ad, impression for which the app wants to notify the AdNet about
     */
    public void notifyAdImpression(@NonNull Ad ad) {
        // Passes straight to Api without checking whether initialization has finished.
        Api.getInstance().notifyImpression(ad);
    }

    /**
     * Notifies AdNet DSP about ad click
     *
     * @param ad Ad, click for which the app wants to notify the AdNet about
     */
    public void notifyAdClick(@NonNull Ad ad) {
        // Like notifyAdImpression, this does not check initialization.
        Api.getInstance().notifyClick(ad);
    }

    /**
     * Adds AdNetListener to SDK
     *
     * @param adNetListener Listener to add to the SDK
     */
    public synchronized void addListener(@NonNull AdNetListener adNetListener) {
        Logger.i(AdNet.class, "Added listener: " + adNetListener);
        adNetListeners.add(adNetListener);
        // A listener added after initialization gets onInitialized at once; one added earlier is
        // reached by notifyInitialized. A listener added after a failure gets no failure callback.
        if (isInitialized) {
            adNetListener.onInitialized();
        }
    }

    /**
     * Removes AdNetListener from SDK
     *
     * @param adNetListener Listener to remove from the SDK
     */
    public synchronized void removeListener(@NonNull AdNetListener adNetListener) {
        // List.remove drops only the first equal entry, so a listener added twice is still
        // notified once after one removal.
        adNetListeners.remove(adNetListener);
    }

    /**
     * Notifies listeners that SDK has finished initialization and is ready
     */
    public synchronized void notifyInitialized() {
        // Calls every listener each time it runs, so a listener present for both the first
        // initialization and a re-registration hears onInitialized twice.
        for (AdNetListener adNetListener : adNetListeners) {
            Logger.i(AdNet.class, "Notifying " + adNetListener);
            adNetListener.onInitialized();
        }
    }

    /**
     * Notifies listeners that SDK encountered an error and failed to initialize
     */
    public synchronized void notifyInitializationFailed(String reason) {
        // reason may be an empty string from the unsuccessful-response path, or whatever the
        // exception's getMessage returns.
        for (AdNetListener adNetListener : adNetListeners) {
            Logger.i(AdNet.class, "Notifying " + adNetListener);
            adNetListener.onInitializationFailed(reason);
        }
    }

    /**
     * Returns whether AdNet is initialized or not
     *
     * @return True if AdNet is initialized, false otherwise
     */
    public boolean isInitialized() {
        // Not synchronized; it reads the flag set on the main thread by the initialization
        // callbacks.
        return isInitialized;
    }
}
