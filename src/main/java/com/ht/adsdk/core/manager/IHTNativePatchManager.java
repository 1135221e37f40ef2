/*
 * Shows, places, closes and loads the native patch ad; showPatchAd reports through its own
 * per-call callback.
 */
package com.ht.adsdk.core.manager;

import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;
import com.ht.adsdk.core.model.Position;

public interface IHTNativePatchManager {
    void showPatchAdOnNative(Position position, boolean hasTip);

    void showPatchAd(HTNativePatchCallback callback);

    void closePatchAd();

    void loadNativeAd(boolean loadAndShow);

    void destroy();
}
