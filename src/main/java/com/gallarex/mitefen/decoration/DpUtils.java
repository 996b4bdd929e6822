/*
 * Converts dp values to pixels using the app's display density.
 */
package com.gallarex.mitefen.decoration;

import android.util.DisplayMetrics;

public final class DpUtils {

    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = AppUtils.getAppContext().getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before truncating rounds non-negative values to nearest, e.g. 2.6 becomes 3.
        return (int) (dpToPx(dp) + 0.5f);
    }

}
