// Stand-in for the vivo ad SDK, an ad service not served here: a load answers on the main thread
// with a plain ad view for the unit id, or fails for an id that no ad service could take.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    public static final int ERROR_INVALID_UNIT_ID = 40201;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String unitId = params.getPositionId();
            if (unitId == null || !unitId.matches("[A-Za-z0-9]+")) {
                listener.onAdFailed(new VivoAdError(ERROR_INVALID_UNIT_ID, "invalid unit id: '" + unitId + "'"));
            } else {
                listener.onAdReady(new VivoNativeExpressView(activity, params, listener));
            }
        });
    }
}
