/*
 * Wraps android.util.Log behind a constant switch; as IS_ENABLED is false, every method returns
 * without logging.
 */
package com.fg.dota.util;

import android.util.Log;

public class Logger {
    private static final boolean IS_ENABLED = false;

    private static final String TAG_FORMAT = "DOTA/%s";

    /**
     * Prefixes the class's simple name, so a call with Foo.class logs under the tag DOTA/Foo.
     */
    private static String getTag(Class clazz) {
        return String.format(TAG_FORMAT, clazz.getSimpleName());
    }

    /**
     * String.valueOf turns a null message into the text null, here and in the other level methods.
     */
    public static void v(Class aClass, String message) {
        if (IS_ENABLED) {
            Log.v(getTag(aClass), String.valueOf(message));
        }
    }

    public static void i(Class aClass, String message) {
        if (IS_ENABLED) {
            Log.i(getTag(aClass), String.valueOf(message));
        }
    }

    public static void w(Class aClass, String message) {
        if (IS_ENABLED) {
            Log.w(getTag(aClass), String.valueOf(message));
        }
    }

    public static void wtf(Class aClass, String message) {
        if (IS_ENABLED) {
            Log.wtf(getTag(aClass), String.valueOf(message));
        }
    }

    public static void e(Class aClass, String message) {
        if (IS_ENABLED) {
            Log.e(getTag(aClass), String.valueOf(message));
        }
    }

}
