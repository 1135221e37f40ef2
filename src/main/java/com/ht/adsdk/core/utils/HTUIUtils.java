/*
 * Converts dp to whole pixels: 20 dp at density 2 gives 40.
 */
package com.ht.adsdk.core.utils;

import android.content.Context;

public class HTUIUtils {
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
