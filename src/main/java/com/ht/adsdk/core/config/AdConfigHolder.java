package com.ht.adsdk.core.config;

import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings, set by the game before AdManager.init.
 */
public class AdConfigHolder {
    /** No feed unit id by default, so no patch ad is loaded. */
    public static AdUnitIdConfig gmUnitIdConfig = new AdUnitIdConfig("", Configuration.ORIENTATION_PORTRAIT);
    /** Whether the countdown shows the patch ad first. */
    public static boolean patchAdEnable = false;
    /** Scene → ad type; only the ad types found here are ready for a countdown. */
    public static Map<String, Integer> sceneAdTypes = new HashMap<>();

    public static boolean privacyHide = false;
    /** In dp. */
    public static float privacyMargin = 10;
    /** The name of an AdUnitIdConfig.Pos. */
    public static String privacyPos = AdUnitIdConfig.Pos.TOP.name();
    /** The name of an AdUnitIdConfig.Align. */
    public static String privacyAlign = AdUnitIdConfig.Align.RIGHT.name();
}
