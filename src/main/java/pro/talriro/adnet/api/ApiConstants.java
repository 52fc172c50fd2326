/*
 * Holds the header names, form field names, hosts and method paths that Api and Http combine into
 * requests. It also provides getImageUrl, which turns a returned image location into an absolute
 * URL.
 */
package pro.talriro.adnet.api;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ApiConstants {
    /**
     * Api sends the API-KEY header on every request, and ADNET-ID only after setAdNetId has given
     * it a value.
     */
    public static final String HEADER_API_KEY = "API-KEY";
    public static final String HEADER_ADNET_ID = "ADNET-ID";

    public final static String FIELD_DEVICE_ID = "device_id";
    public final static String FIELD_ADVERTISING_ID = "advertising_id";
    public final static String FIELD_LANGUAGE = "language";
    public final static String FIELD_BUILD_ID = "build_id";
    public final static String FIELD_MANUFACTURER = "manufacturer";
    public final static String FIELD_PLATFORM = "platform";
    public final static String FIELD_ABI = "abi";
    public final static String FIELD_DISPLAY_WIDTH = "display_width";
    public final static String FIELD_DISPLAY_HEIGHT = "display_height";
    public final static String FIELD_DEVICE_NAME = "device_name";
    public final static String FIELD_DEVICE_DISPLAY_NAME = "device_display_name";
    public final static String FIELD_DEVICE_TYPE = "device_type";
    public final static String FIELD_PLATFORM_VERSION_MAJOR = "platform_version_major";
    public final static String FIELD_PLATFORM_VERSION_MINOR = "platform_version_minor";
    public final static String FIELD_PLATFORM_VERSION_BUILD = "platform_version_build";

    public final static String FIELD_NETWORK_TYPE = "network_type";
    public final static String FIELD_OPERATOR_NAME = "operator_name";
    public final static String FIELD_BATTERY_LEVEL = "battery_level";
    public final static String FIELD_IS_CHARGING = "is_charging";
    public final static String FIELD_AD_TYPE = "ad_type";

    public final static String FIELD_RESPONSE_ENTRY_PK = "response_entry_pk";
    public final static String FIELD_IMPRESSION_PK = "impression_pk";

    public static final String PLATFORM = "android";

    public static final boolean USE_PROXY = false;
    public static final Proxy PROXY = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("192.168.1.6", 8080));

    static final String HOST_LOCAL = "http://192.168.1.6:8000";
    /**
     * Read from the adnet.host system property when the class loads, with a fixed default. Later
     * changes to the property are not seen.
     */
    static final String HOST_PRODUCTION = System.getProperty("adnet.host", "https://adnet-backend.example");
    static final String HOST_DEV = "http://192.168.1.6:8000";

    /**
     * Used only by getImageUrl, whatever server type is chosen in Api: images come from the
     * production host.
     */
    private static final String HOST = HOST_PRODUCTION;

    /**
     * Each path begins and ends with a slash. Api appends it directly after the host and /api.
     */
    static final String METHOD_PATH_DEVICES_REGISTRATION = "/devices/registration/";
    static final String METHOD_PATH_ADS_REQUEST = "/ads/request/";
    static final String METHOD_PATH_ADS_IMPRESSIONS = "/ads/impressions/";
    static final String METHOD_PATH_ADS_CLICKS = "/ads/clicks/";


    /**
     * Any part that does not start with https is treated as a path on the production host, so
     * /img/a.png becomes that host followed by /img/a.png. A non-null part is expected.
     */
    public static String getImageUrl(String imageLocationPart) {
        if (!imageLocationPart.startsWith("https")) {
            return String.format("%s%s", HOST, imageLocationPart);
        } else {
            return imageLocationPart;
        }
    }

}
