/*
 * Converts density-independent pixels to pixels by the display density, so 48 dp becomes 96 px at
 * density 2.
 */
package com.fg.dota.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ViewUtils {
    public static float dpToPx(DisplayMetrics displayMetrics, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
