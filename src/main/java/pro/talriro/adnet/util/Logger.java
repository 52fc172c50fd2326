/*
 * Static wrappers over android.util.Log that tag each message with "AdNet/" plus the simple name
 * of the given class, and that log only while the enabled flag is set.
 */
package pro.talriro.adnet.util;

import android.util.Log;

public class Logger {

    /**
     * A compile-time constant, so turning it off silences every level at once.
     */
    private static final boolean IS_ENABLED = true;
    private static final String TAG_FORMAT = "AdNet/%s";

    /**
     * For a class whose simple name is Foo, the tag becomes "AdNet/Foo".
     */
    private static String getTag(Class clazz) {
        return String.format(TAG_FORMAT, clazz.getSimpleName());
    }

    public static void i(final Class clazz, final String message) {
        if (IS_ENABLED) {
            Log.i(getTag(clazz), message);
        }
    }

    public static void v(final Class clazz, final String message) {
        if (IS_ENABLED) {
            Log.v(getTag(clazz), message);
        }
    }

    public static void w(final Class clazz, final String message) {
        if (IS_ENABLED) {
            Log.w(getTag(clazz), message);
        }
    }

    public static void wtf(final Class clazz, final String message) {
        if (IS_ENABLED) {
            Log.wtf(getTag(clazz), message);
        }
    }

    public static void e(final Class clazz, final String message) {
        if (IS_ENABLED) {
            Log.e(getTag(clazz), message);
        }
    }
}
