package com.fg.dota.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games helpers shared by the quiz screens.
 */
public class GameUtils {

    /**
     * True when Play services are present and usable, so a games client may be built. The answer
     * does not change while an activity runs, so its callers may ask again before each use.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /**
     * Starts the fix for a failed connection (for example a sign-in screen); its result comes back
     * to the activity's onActivityResult under requestCode. Returns true when the fix was started.
     * Without one, fallbackMessage is shown in a dialog and false is returned.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The fix could not be started: connecting again brings a new result.
                Logger.e(GameUtils.class, "Failed to start the resolution: " + e.getMessage());
                client.connect();
                return false;
            }
        }

        new AlertDialog.Builder(activity)
                .setMessage(fallbackMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return false;
    }
}
