package com.ht.adsdk.core.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the count of ads on screen, when an ad was last shown, and whether a showing ad holds the
 * scene cool-down clock.
 */
public class HTMonitor {
    public static AtomicInteger activeAdCount = new AtomicInteger();
    public static long adLastShowTime;
    public static boolean sceneCdHeld;
    /** When sceneCdHeld last changed, in ms. */
    public static long sceneCdHeldSince;

    public static void updateSceneCdTrackTime(boolean adShowing) {
        if (sceneCdHeld != adShowing) {
            sceneCdHeld = adShowing;
            sceneCdHeldSince = System.currentTimeMillis();
        }
    }
}
