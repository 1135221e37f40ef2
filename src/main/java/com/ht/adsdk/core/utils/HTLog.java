/*
 * Passes every SDK log line unchanged to Android's Log.d.
 */
package com.ht.adsdk.core.utils;

import android.util.Log;

public class HTLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
