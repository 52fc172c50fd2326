/*
 * Collects fixed device facts once, at construction: build strings, screen size, phone or tablet
 * class, and UI language. Build strings are lower-cased, and all of them except buildId are
 * trimmed. Nothing refreshes the values afterwards, so a later rotation, language change or system
 * update is not reflected. The init steps write separate fields and do not depend on one another's
 * results.
 */
package pro.talriro.adnet.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Locale;

import pro.talriro.adnet.util.Logger;

public class DeviceManager {

    private String manufacturer;

    private String abi;

    private String buildId;

    private String name;

    private String displayName;

    private DeviceType deviceType;

    private int displayWidth;

    private int displayHeight;

    private int platformMajorVersion;

    /**
     * The minor version and build version start at 0 and no method in this class changes them.
     */
    private int platformMinorVersion = 0;

    private int platformBuildVersion = 0;

    private String language;

    public DeviceManager(@NonNull Context context) {
        initBuildInfo();
        initDisplayResolution(context);
        initDeviceType(context);
        initLanguage();
    }

    private void initBuildInfo() {
        manufacturer = Build.MANUFACTURER.toLowerCase().trim();
        abi = getCpuAbi().toLowerCase().trim();
        buildId = Build.DISPLAY.toLowerCase();
        name = Build.DEVICE.toLowerCase().trim();
        displayName = Build.MODEL.toLowerCase().trim();
        platformMajorVersion = Build.VERSION.SDK_INT;
    }

    @NonNull
    @SuppressWarnings("deprecation")
    private static String getCpuAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the first supported ABI is the device's preferred one; older
            // releases expose only the deprecated CPU_ABI.
            return Build.SUPPORTED_ABIS[0];
        } else {
            return Build.CPU_ABI;
        }
    }

    private void initDisplayResolution(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // getSize reports the area available to apps, which can leave out system decoration such
        // as the navigation bar, so it may be smaller than the physical panel.
        display.getSize(size);
        // Stores the size as seen at the device's natural rotation. For example, a 1920x1080
        // reading taken at 90 degrees is stored as width 1080 and height 1920, while readings at 0
        // or 180 degrees are kept as they are.
        if (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180) {
            displayWidth = size.x;
            displayHeight = size.y;
        } else {
            displayWidth = size.y;
            displayHeight = size.x;
        }
    }

    private void initLanguage() {
        language = Locale.getDefault().getLanguage();
        if (language == null) {
            Logger.e(DeviceManager.class, "Language == null! Using fallback en language.");
            language = "en";
        }
        // Two- and three-letter language codes pass unchanged; anything longer than four
        // characters is replaced with en.
        if (language.length() > 4) {
            Logger.e(DeviceManager.class, "Language length > 4! Using fallback en language.");
            language = "en";
        }
    }

    private void initDeviceType(@NonNull Context context) {
        if (isTablet(context)) {
            deviceType = DeviceType.TABLET;
        } else {
            deviceType = DeviceType.PHONE;
        }
    }

    /**
     * Masks out the size bits of screenLayout. LARGE and XLARGE count as a tablet, while SMALL and
     * NORMAL count as a phone.
     */
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAbi() {
        return abi;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getPlatformMajorVersion() {
        return platformMajorVersion;
    }

    public int getPlatformMinorVersion() {
        return platformMinorVersion;
    }

    public int getPlatformBuildVersion() {
        return platformBuildVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getBuildId() {
        return buildId;
    }

    public enum DeviceType {
        PHONE, TABLET;
    }
}
