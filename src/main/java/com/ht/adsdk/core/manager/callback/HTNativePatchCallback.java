package com.ht.adsdk.core.manager.callback;

/**
 * Hears one showPatchAd call's events; override what is needed.
 */
public class HTNativePatchCallback {
    public void onAdShow() {
    }

    public void onAdClose() {
    }

    public void onAdConfirm() {
    }

    public void onAdFail() {
    }
}
