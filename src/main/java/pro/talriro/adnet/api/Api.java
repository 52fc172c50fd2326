/*
 * Client for the ad network backend. A process-wide instance is created by init with an API key
 * and fetched with getInstance; it sends device registration, ad requests, impressions and clicks.
 * Each call builds a form-parameter map on the caller's thread, runs the request through Http on
 * an AsyncTask, and handles the outcome in onPostExecute on the main thread. All requests share
 * the header map and the server type, and both are read when the background work runs. notifyClick
 * sends the impression pk that notifyImpression stores on the Ad once its response arrives, so a
 * click sent before that carries whatever pk the Ad held then.
 */
package pro.talriro.adnet.api;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pro.talriro.adnet.api.exception.AuthFailedException;
import pro.talriro.adnet.api.exception.InvalidParamsException;
import pro.talriro.adnet.api.exception.ParsingException;
import pro.talriro.adnet.api.listener.FailListener;
import pro.talriro.adnet.api.listener.SuccessListener;
import pro.talriro.adnet.api.response.Response;
import pro.talriro.adnet.api.response.model.Ad;
import pro.talriro.adnet.api.response.model.AdsResponse;
import pro.talriro.adnet.api.response.model.ImpressionResponse;
import pro.talriro.adnet.api.response.model.RegistrationInfo;
import pro.talriro.adnet.manager.DeviceManager;
import pro.talriro.adnet.manager.DeviceStateManager;
import pro.talriro.adnet.util.Logger;

import static pro.talriro.adnet.api.ApiConstants.*;

public class Api {
    /**
     * Set only by init, and each init call replaces it. getInstance throws until the first init.
     */
    @Nullable
    private static Api api;

    /**
     * Sent as request headers on every call. The map is read when each background task runs, so
     * setAdNetId also affects requests that have not started yet; it is concurrent because those
     * tasks read it while the caller's thread may change it.
     */
    @NonNull
    private final Map<String, String> authHeaders = new ConcurrentHashMap<>();

    /**
     * Read inside doInBackground through getApiMethodUrl, so a change made with setServerType also
     * redirects tasks that have not started yet.
     */
    private ServerType serverType = ServerType.PRODUCTION;

    public static void init(@NonNull String apiKey) {
        api = new Api(apiKey);
    }

    @NonNull
    public static Api getInstance() {
        if (api == null) {
            throw new IllegalStateException("Initialize API first!");
        }

        return api;
    }

    /**
     * The API key header is stored once here and never removed. setAdNetId only adds or drops the
     * second header.
     */
    private Api(@NonNull String apiKey) {
        authHeaders.put(HEADER_API_KEY, apiKey);
    }

    @NonNull
    private String getHost() {
        String host;
        // Any value other than LOCAL or DEV, which here means PRODUCTION, maps to the production
        // host.
        switch (serverType) {
            case LOCAL:
                host = HOST_LOCAL;
                break;
            case DEV:
                host = HOST_DEV;
                break;
            case PRODUCTION:
            default:
                host = HOST_PRODUCTION;
                break;
        }

        return host;
    }

    @NonNull
    private String getApiUrl() {
        return String.format("%s/api", getHost());
    }

    /**
     * Joins the host, the /api prefix and the method path with no separator added, so paths must
     * start with a slash. For example, METHOD_PATH_ADS_REQUEST gives the host followed by
     * /api/ads/request/.
     */
    @NonNull
    private String getApiMethodUrl(@NonNull final String methodPath) {
        return String.format("%s%s", getApiUrl(), methodPath);
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    /**
     * A null id removes the header, so later requests, including queued ones, go out with only the
     * API key.
     */
    public void setAdNetId(@Nullable String adNetId) {
        if (adNetId != null) {
            authHeaders.put(HEADER_ADNET_ID, adNetId);
        } else {
            authHeaders.remove(HEADER_ADNET_ID);
        }

    }


    /**
     * Parameter errors reach failListener synchronously on the caller's thread. Network outcomes
     * arrive later on the main thread through onPostExecute.
     */
    public void registerDevice(@NonNull String deviceId, @NonNull String advertisingId,
                               @NonNull String language, @NonNull String buildId,
                               @NonNull String manufacturer, @NonNull String abi,
                               @NonNull Integer displayWidth, @NonNull Integer displayHeight,
                               @NonNull String deviceName, @NonNull String deviceDisplayName,
                               @NonNull DeviceManager.DeviceType deviceType, @NonNull Integer versionMajor,
                               @NonNull Integer versionMinor, @NonNull Integer versionBuild,
                               @NonNull final SuccessListener<RegistrationInfo> successListener,
                               @NonNull final FailListener failListener) {
        try {
            // Enum values are sent lower-cased with Locale.US, so a constant named FOO_BAR is sent
            // as foo_bar whatever the device locale.
            Map<String, String> parameters = Http.getParametersMap(
                    FIELD_DEVICE_ID, deviceId,
                    FIELD_ADVERTISING_ID, advertisingId,
                    FIELD_LANGUAGE, language,
                    FIELD_BUILD_ID, buildId,
                    FIELD_MANUFACTURER, manufacturer,
                    FIELD_PLATFORM, PLATFORM,
                    FIELD_ABI, abi,
                    FIELD_DISPLAY_WIDTH, String.valueOf(displayWidth),
                    FIELD_DISPLAY_HEIGHT, String.valueOf(displayHeight),
                    FIELD_DEVICE_NAME, deviceName,
                    FIELD_DEVICE_DISPLAY_NAME, deviceDisplayName,
                    FIELD_DEVICE_TYPE, deviceType.name().toLowerCase(Locale.US),
                    FIELD_PLATFORM_VERSION_MAJOR, String.valueOf(versionMajor),
                    FIELD_PLATFORM_VERSION_MINOR, String.valueOf(versionMinor),
                    FIELD_PLATFORM_VERSION_BUILD, String.valueOf(versionBuild)
            );

            // The map is handed over through execute, so doInBackground receives it as params[0].
            new AsyncTask<Map<String, String>, Void, Response<String>>() {
                @Override
                protected Response<String> doInBackground(Map<String, String>... params) {
                    return Http.doPostRequest(getApiMethodUrl(METHOD_PATH_DEVICES_REGISTRATION), params[0], authHeaders);
                }

                @Override
                protected void onPostExecute(Response<String> stringResponse) {
                    super.onPostExecute(stringResponse);
                    Logger.i(Api.class, "Response: " + stringResponse);

                    // Any status that arrives without an exception counts as success here,
                    // including an error status, which Http turns into a null body.
                    if (stringResponse.getException() == null) {
                        // When parsing fails, the success listener still runs with null data, and
                        // the raw body is kept as the response's third argument.
                        RegistrationInfo registrationInfo = null;
                        try {
                            registrationInfo = new RegistrationInfo(stringResponse.getData());
                        } catch (ParsingException e) {
                            Logger.e(Api.class, "Failed to parse registration response: " + e.getMessage());
                        }
                        Response<RegistrationInfo> response = new Response<>(stringResponse.getResponseCode(), registrationInfo, stringResponse.getData());
                        successListener.onSuccess(response);
                    } else {
                        // Only exception responses reach here: Http reports I/O failures that came
                        // without an error status this way.
                        failListener.onFail(stringResponse.getException());
                    }
                }
            }.execute(parameters);
        } catch (InvalidParamsException e) {
            Logger.e(Api.class, "Invalid params in device registration: " + e.getMessage());
            failListener.onFail(e);
        }
    }

    public void getAds(@NonNull DeviceStateManager.NetworkType networkType,
                       @Nullable String operatorName, int batteryLevel, boolean isCharging,
                       @NonNull Ad.AdType adType, @NonNull Integer versionMajor,
                       @NonNull Integer versionMinor, @NonNull Integer versionBuild,
                       @NonNull final SuccessListener<AdsResponse> successListener,
                       @NonNull final FailListener failListener) {
        try {
            // A null operator name is sent as an empty value, so the field is always present.
            Map<String, String> parameters = Http.getParametersMap(
                    FIELD_NETWORK_TYPE, networkType.name().toLowerCase(Locale.US),
                    FIELD_OPERATOR_NAME, operatorName == null ? "" : operatorName,
                    FIELD_BATTERY_LEVEL, String.valueOf(batteryLevel),
                    FIELD_IS_CHARGING, String.valueOf(isCharging),
                    FIELD_AD_TYPE, adType.name().toLowerCase(Locale.US),
                    FIELD_PLATFORM_VERSION_MAJOR, String.valueOf(versionMajor),
                    FIELD_PLATFORM_VERSION_MINOR, String.valueOf(versionMinor),
                    FIELD_PLATFORM_VERSION_BUILD, String.valueOf(versionBuild)
            );

            new AsyncTask<Map<String, String>, Void, Response<String>>() {
                @Override
                protected Response<String> doInBackground(Map<String, String>... params) {
                    return Http.doPostRequest(getApiMethodUrl(METHOD_PATH_ADS_REQUEST), params[0], authHeaders);
                }

                @Override
                protected void onPostExecute(Response<String> stringResponse) {
                    super.onPostExecute(stringResponse);
                    Logger.i(Api.class, "Response: " + stringResponse);

                    // The forbidden check comes first because Http reports an error status without
                    // an exception. Without this check, a 403 would reach the success branch with
                    // a null body. Other error statuses still go to onSuccess.
                    if (stringResponse.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                        failListener.onFail(
                                new AuthFailedException("Got Forbidden while requesing ads")
                        );
                    } else if (stringResponse.getException() == null) {
                        AdsResponse adsResponse = null;
                        try {
                            adsResponse = new AdsResponse(stringResponse.getData());
                        } catch (ParsingException e) {
                            Logger.e(Api.class, "Failed to parse Ads response: " + e.getMessage());
                        }
                        Response<AdsResponse> response = new Response<>(stringResponse.getResponseCode(), adsResponse, stringResponse.getData());
                        successListener.onSuccess(response);
                    } else {
                        failListener.onFail(stringResponse.getException());
                    }
                }
            }.execute(parameters);
        } catch (InvalidParamsException e) {
            Logger.e(Api.class, "Invalid params in ad request: " + e.getMessage());
            failListener.onFail(e);
        }
    }

    /**
     * Fire-and-forget: there is no listener, and failures are only logged. A parsed response
     * writes the impression pk onto the given Ad, on the main thread.
     */
    public void notifyImpression(final Ad ad) {
        try {
            Map<String, String> parameters = Http.getParametersMap(
                    FIELD_RESPONSE_ENTRY_PK, String.valueOf(ad.getResponseEntryPk())
            );

            new AsyncTask<Map<String, String>, Void, Response<String>>() {
                @Override
                protected Response<String> doInBackground(Map<String, String>... params) {
                    return Http.doGetRequest(getApiMethodUrl(METHOD_PATH_ADS_IMPRESSIONS), params[0], authHeaders);
                }

                @Override
                protected void onPostExecute(Response<String> stringResponse) {
                    super.onPostExecute(stringResponse);
                    Logger.i(Api.class, "Response: " + stringResponse);

                    if (stringResponse.getException() == null) {
                        try {
                            ImpressionResponse impressionResponse = new ImpressionResponse(stringResponse.getData());
                            // A reply whose body fails to parse leaves the Ad's impression pk as
                            // it was.
                            ad.setImpressionPk(impressionResponse.getPk());
                        } catch (ParsingException e) {
                            Logger.e(Api.class, "Failed to parse Ads response: " + e.getMessage());
                        }
                    }
                }
            }.execute(parameters);
        } catch (InvalidParamsException e) {
            Logger.e(Api.class, "Invalid params in ad impression: " + e.getMessage());
        }
    }

    /**
     * The impression pk is read at call time, so the click carries a real impression only if
     * notifyImpression's response for the same Ad has already been handled. The server's reply is
     * only logged.
     */
    public void notifyClick(final Ad ad) {
        try {
            Map<String, String> parameters = Http.getParametersMap(
                    FIELD_RESPONSE_ENTRY_PK, String.valueOf(ad.getResponseEntryPk()),
                    FIELD_IMPRESSION_PK, String.valueOf(ad.getImpressionPk())
            );

            new AsyncTask<Map<String, String>, Void, Response<String>>() {
                @Override
                protected Response<String> doInBackground(Map<String, String>... params) {
                    return Http.doGetRequest(getApiMethodUrl(METHOD_PATH_ADS_CLICKS), params[0], authHeaders);
                }

                @Override
                protected void onPostExecute(Response<String> stringResponse) {
                    super.onPostExecute(stringResponse);
                    Logger.i(Api.class, "Response: " + stringResponse);
                }
            }.execute(parameters);
        } catch (InvalidParamsException e) {
            Logger.e(Api.class, "Invalid params in ad click: " + e.getMessage());
        }
    }
}
