/*
 * Holds the SDK's single entry object. init builds the patch, shiling and countdown managers from
 * the activity and from what AdConfigHolder holds at that moment. The getters then hand those
 * managers out, for example to HTHandler, which reaches the countdown manager through getInstance.
 * Until init runs, every getter returns null.
 */
package com.ht.adsdk.boot;

import android.app.Activity;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.manager.IHTCountdownManager;
import com.ht.adsdk.core.manager.IHTNativePatchManager;
import com.ht.adsdk.core.manager.IHTShilingManager;
import com.ht.adsdk.core.manager.callback.HTNativeCallback;
import com.ht.adsdk.manager.HTCountdownManager;
import com.ht.adsdk.manager.HTNativePatchManager;
import com.ht.adsdk.manager.HTShilingManager;

/**
 * The SDK's start: the game sets AdConfigHolder, then calls init once from its activity.
 */
public class AdManager {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdManager instance = new AdManager();

    private IHTNativePatchManager nativePatchManager;
    private IHTShilingManager shilingManager;
    private IHTCountdownManager countdownManager;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Each call replaces all three managers; the tests call it again after changing the feed unit
     * id to get a fresh patch manager.
     */
    public void init(Activity activity, HTNativeCallback callback) {
        nativePatchManager = new HTNativePatchManager(activity, AdConfigHolder.gmUnitIdConfig.getFeedUnitId(), callback);
        shilingManager = new HTShilingManager(activity);
        countdownManager = new HTCountdownManager();
    }

    /** True once init has run and the settings map a scene to adType. */
    public boolean isComplexAdReady(Integer adType) {
        return countdownManager != null && AdConfigHolder.sceneAdTypes.containsValue(adType);
    }

    public IHTNativePatchManager getNativePatchManager() {
        return nativePatchManager;
    }

    public IHTShilingManager getShilingManager() {
        return shilingManager;
    }

    public IHTCountdownManager getCountdownManager() {
        return countdownManager;
    }
}
