/*
 * Broadcasts the unread events count from Preferences with this package and its launcher activity
 * named, so a listening launcher can put the count on the right icon.
 */
package com.fg.dota.util;

import android.content.Context;
import android.content.Intent;

import com.fg.dota.prefs.Preferences;

/**
 * Shows the unread events count as the launcher's badge, through the launcher badge broadcast. A
 * count of 0 clears the badge.
 */
public class BadgeUtils {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String EXTRA_BADGE_COUNT = "badge_count";
    private static final String EXTRA_BADGE_PACKAGE_NAME = "badge_count_package_name";
    private static final String EXTRA_BADGE_CLASS_NAME = "badge_count_class_name";

    public static void updateBadge(Context context) {
        final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent there is no launcher activity to name, so nothing is sent.
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }

        final Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra(EXTRA_BADGE_COUNT, Preferences.getInstance().getUnreadEventsCount());
        intent.putExtra(EXTRA_BADGE_PACKAGE_NAME, context.getPackageName());
        // Taken from the resolved launch intent, so it follows whichever activity the manifest
        // marks as launcher.
        intent.putExtra(EXTRA_BADGE_CLASS_NAME, launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
