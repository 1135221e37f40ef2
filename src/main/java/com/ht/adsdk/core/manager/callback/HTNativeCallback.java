package com.ht.adsdk.core.manager.callback;

/**
 * The game's listener for the patch ad, handed in through AdManager.init.
 */
public interface HTNativeCallback {
    void onAdShow();

    void onAdClose();

    void onAdClick();
}
