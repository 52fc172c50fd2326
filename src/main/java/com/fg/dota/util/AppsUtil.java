/*
 * Tells whether particular apps are installed by asking the PackageManager about a fixed package
 * name.
 */
package com.fg.dota.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppsUtil {
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and this
     * method turns that into false.
     */
    private static boolean isPackageInstalled(Context ctx, String pkgName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEzMoneyInstalled(Context context) {
        return isPackageInstalled(context, "com.ez4apps.ezapp");
    }

    public static boolean isVkInstalled(Context context) {
        return isPackageInstalled(context, "com.vkontakte.android");
    }
}
