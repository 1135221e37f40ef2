/*
 * Decides how a countdown is started for an ad type, optionally with a patch ad shown first.
 * startCountdown returns early unless AdManager reports the complex ad for that type as ready. If
 * patch ads are enabled, the countdown is deferred to the patch callbacks. Otherwise it is posted
 * at once. Those callbacks also keep HTMonitor's shared active-ad count, last-show time and scene
 * tracking up to date. showCountdown only posts messages to HTHandler.
 */
package com.ht.adsdk.manager;

import android.os.Bundle;
import android.os.Message;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.manager.IHTCountdownManager;
import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.ya.Ads;

public class HTCountdownManager implements IHTCountdownManager {
    private Integer mAdType;

    @Override
    public void startCountdown(Integer adType) {
        // Stored before the readiness check because the patch callbacks read the field when they
        // fire, so a later startCountdown call changes the type an earlier pending callback will
        // use.
        mAdType = adType;
        if (!AdManager.getInstance().isComplexAdReady(adType)) {
            return;
        }

        if (AdConfigHolder.patchAdEnable) {
            // On close, the countdown type is looked up from scene "13" instead of mAdType, and
            // nothing is shown when the lookup returns 0. Confirm and fail both fall back to
            // mAdType.
            AdManager.getInstance().getNativePatchManager().showPatchAd(new HTNativePatchCallback() {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    // The count goes up on show and down on close or confirm; onAdFail leaves it
                    // unchanged.
                    HTMonitor.activeAdCount.getAndIncrement();
                    HTMonitor.updateSceneCdTrackTime(true);
                }

                @Override
                public void onAdClose() {
                    super.onAdClose();
                    HTMonitor.activeAdCount.getAndDecrement();
                    HTMonitor.adLastShowTime = System.currentTimeMillis();
                    HTMonitor.updateSceneCdTrackTime(false);
                    int cdAdType = Ads.getAdTypeByScene("13");
                    if (cdAdType != 0) {
                        showCountdown(cdAdType);
                    }
                }

                @Override
                public void onAdConfirm() {
                    super.onAdConfirm();
                    showCountdown(mAdType);
                    HTMonitor.activeAdCount.getAndDecrement();

                    HTMonitor.adLastShowTime = System.currentTimeMillis();
                    HTMonitor.updateSceneCdTrackTime(false);
                }

                @Override
                public void onAdFail() {
                    super.onAdFail();
                    showCountdown(mAdType);
                }
            });
        } else {
            showCountdown(mAdType);
        }
    }

    @Override
    public void showCountdownWindow() {

    }

    private void showCountdown(Integer adType) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        // putInt takes an int, so the Integer is unboxed here and adType must not be null.
        bundle.putInt("adType", adType);
        message.setData(bundle);
        message.what = 27;
        // Message code 27 with a zero delay carries the ad type in its Bundle under the key
        // "adType".
        HTHandler.getInstance().send(message, 0L);

        if (Ads.hasGameController) {
            // Message code 32 follows 500 ms later, only when a game controller is present.
            HTHandler.getInstance().send(32, 500L);
        }
    }

    @Override
    public void pauseAfterCountdown() {
        if (Ads.hasGameController) {
            // Does nothing without a game controller.
            Ads.pause();
        }
    }

    @Override
    public void destroy() {
    }
}
