/*
 * Formats each ad event into one debug line under the tag HT_AD_HTStat. The tests read that tag
 * back through ShadowLog to see which unit id was shown.
 */
package com.ht.adsdk.core.stat;

import android.content.Context;

import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.utils.HTLog;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Records the SDK's events. There is no stats server: each event is written to the log.
 */
public class HTStat {
    /**
     * The tests look logs up by the joined value HT_AD_HTStat, so changing either part breaks
     * them.
     */
    private static final String TAG = "HT_AD_" + "HTStat";
    private static final HTStat instance = new HTStat();

    public static HTStat getInstance() {
        return instance;
    }

    public void event(Context context, String event, String value) {
        HTLog.d(TAG, "event " + event + ": " + value);
    }

    public void adClick(Context context, AdEnums.AdType adType, String unitId, Map<String, String> extra) {
        HTLog.d(TAG, "click " + adType + " unitId=" + unitId + " " + extra);
    }

    /**
     * The callback receives exactly the logged text, such as "show NATIVE_XXL unitId=patchA1 "
     * followed by extra's text; it must not be null.
     */
    public void adShow(Context context, AdEnums.AdType adType, String unitId, Map<String, String> extra, Consumer<String> callback) {
        String data = "show " + adType + " unitId=" + unitId + " " + extra;
        HTLog.d(TAG, data);
        callback.accept(data);
    }
}
