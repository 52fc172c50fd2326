/*
 * Formats counts into short strings with a magnitude suffix and checks whether an auth token is
 * stored.
 */
package com.fg.dota.util;

import com.fg.dota.prefs.Preferences;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Utils {
    /**
     * 12345 is divided by 1000 to 12.345, formatted as 12.3k, then cut to 12k because it is longer
     * than four characters; 1500 stays 1.5k. Values under 1000 get a trailing space. The suffix
     * string limits input to below 10^15.
     */
    public static String formatNumericValue(double value) {
        String formatted;
        if (value <= 0) {
            formatted = "0";
        } else {
            final String units = " kmbt";
            NumberFormat nf = new DecimalFormat("#,###.#");

            int digitGroups = (int) StrictMath.log10(value);
            String nfValue = nf.format(value / Math.pow(10, (digitGroups / 3) * 3));

            formatted = nfValue + units.charAt(digitGroups / 3);

            if (formatted.length() > 4) {
                // when integral part has length 2, cut decimal part
                formatted = formatted.replaceAll("\\.[0-9]+", "");
            }
        }

        return formatted;
    }

    public static boolean isUserAuthenticated() {
        return Preferences.getInstance().getAuthToken() != null;
    }
}
