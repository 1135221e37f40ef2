/*
 * Shows one native express ad as an overlay on the activity's decor view, optionally framed by a
 * reward panel with close and claim buttons. The constructor splits the comma-separated unit ids.
 * initAdLoader builds the SDK listeners and preloads an ad, but only when a feed unit id is
 * configured; otherwise isInitial stays false and every show or load request returns at once.
 * loadNativeAd cycles through the unit ids, and onAdReady caches the view and shows it if a show
 * was requested. The flags mLoading, mLoaded, mShowed and mLoadedAndShow gate these calls across
 * the SDK callbacks. closeContainer removes the overlay and starts the next preload.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht.adsdk.R;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTNativePatchManager;
import com.ht.adsdk.core.manager.callback.HTNativeCallback;
import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;
import com.ht.adsdk.core.model.Position;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.core.utils.HTUIUtils;
import com.ht.adsdk.ya.Ads;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class HTNativePatchManager implements IHTNativePatchManager {
    private static final String TAG = "HT_AD_" + "HTNativePatchManager";

    /**
     * Created only in initAdLoader, so it exists exactly when isInitial is true; every show
     * request rewrites it and showNativeAd uses it to place the ad view inside its frame.
     */
    private FrameLayout.LayoutParams containerParams;
    private Activity activity;
    private LinearLayout mNativeContainer;
    private HTNativeCallback mCallback;
    /**
     * Set by showPatchAd and cleared by showPatchAdOnNative, so only the latest showPatchAd caller
     * receives show, close, confirm and fail events.
     */
    private HTNativePatchCallback mScheduleCallback;

    private UnifiedVivoNativeExpressAd mNativeExpressAd;
    private VivoNativeExpressView mNativeExpressView;
    private UnifiedVivoNativeExpressAdListener mNativeExpressAdListener;
    private MediaListener mMediaListener;
    private AdParams.Builder mBuilder;

    /**
     * True between onAdReady and the next showNativeAd, which consumes the cached view.
     */
    private boolean mLoaded = false;
    /**
     * Set once the overlay is added and cleared only by closeContainer; while true, every load
     * request is ignored.
     */
    private boolean mShowed = false;
    /**
     * True from loadAd until onAdReady or onAdFailed; while true, further load requests return
     * without starting another.
     */
    private boolean mLoading = false;
    /**
     * Holds the intent of the most recent load request, so a show request made while a load is in
     * flight makes onAdReady show the ad on arrival.
     */
    private boolean mLoadedAndShow = false;
    private String[] mAdUnitIds;
    /**
     * Starts at -1 so the first load picks index 0.
     */
    private int mCurrIndex = -1;
    private boolean isInitial;

    public HTNativePatchManager(Activity activity, String unitIds, HTNativeCallback callback) {
        this.activity = activity;
        this.mCallback = callback;
        if (!TextUtils.isEmpty(unitIds)) {
            // No trimming is done, so "a, b" yields " b" as the second id; an empty string leaves
            // the array null and loadNativeAd then always returns.
            mAdUnitIds = unitIds.split(",");
        }
        // Called last so the activity, callback and unit ids are set before the first preload uses
        // them.
        initAdLoader();
    }

    private ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private Position mPosition;
    /**
     * When true, the overlay gets the reward panel and dimmed background, mCallback receives
     * onAdClose, and closeAd keeps the overlay up; when false, closeAd removes it.
     */
    private boolean mHasTip;

    @Override
    public void showPatchAdOnNative(Position position, boolean hasTip) {
        HTLog.d(TAG, "showPatchAdOnNative isInitial = " + isInitial);
        if (!isInitial) return;
        HTLog.d(TAG, "showPatchAdOnNative2");

        // Clears any callback from an earlier showPatchAd so that caller gets no events from this
        // show.
        mScheduleCallback = null;
        mPosition = position;
        mHasTip = hasTip;
        updateContainerParams(mPosition);

        // Loading is posted to the UI thread because it can reach showNativeAd, which adds views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNativeAd(true);
            }
        });
    }

    @Override
    public void showPatchAd(HTNativePatchCallback callback) {
        if (!isInitial) return;

        mScheduleCallback = callback;
        // A centred position with zero margins, always with the tip panel.
        mPosition = new Position(AdUnitIdConfig.Pos.CENTER.name(), AdUnitIdConfig.Align.CENTER.name(), 0, 0);
        mHasTip = true;
        updateContainerParams(mPosition);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNativeAd(true);
            }
        });
    }

    @Override
    public void closePatchAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // closeContainer returns early when nothing is shown, so clearing the flag here is
                // what stops an in-flight load from showing itself when it arrives.
                mLoadedAndShow = false;
                closeContainer();
            }
        });
    }

    @Override
    public void loadNativeAd(boolean loadAndShow) {
        HTLog.d(TAG, "loadNativeAd");
        if (!isInitial || mAdUnitIds == null) return;

        // Recorded before the busy checks so a request that is turned away still decides what the
        // pending load does.
        mLoadedAndShow = loadAndShow;
        if (mLoading || mShowed) {
            return;
        }

        // A cached ad is reused without a new request; with loadAndShow false it simply stays
        // cached.
        if (mLoaded) {
            if (loadAndShow) {
                showNativeAd();
            }
            return;
        }
        mLoading = true;
        // Round-robin over the ids: with three ids, successive loads use indexes 0, 1, 2, 0, and
        // so on.
        mCurrIndex++;
        if (mCurrIndex >= mAdUnitIds.length) {
            mCurrIndex = 0;
        }
        mBuilder = new AdParams.Builder(mAdUnitIds[mCurrIndex]);
        mBuilder.setVideoPolicy(1);
        mBuilder.setNativeExpressWidth(200);
        mNativeExpressAd = new UnifiedVivoNativeExpressAd(activity, mBuilder.build(), mNativeExpressAdListener);
        mNativeExpressAd.loadAd();
    }

    public void showNativeAd() {
        if (mShowed) {
            return;
        }
        if (isInitial) {
            // The layout is inflated anew for each show and discarded by closeContainer.
            mNativeContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.com_ht_adsdk_layout_native_patch, null);
            LinearLayout container = mNativeContainer.findViewById(R.id.patch_linear_layout);
            ImageView closeButton = mNativeContainer.findViewById(R.id.btn_rest_close);
            ImageView claimButton = mNativeContainer.findViewById(R.id.btn_claim);
            TextView content = mNativeContainer.findViewById(R.id.patch_content);
            TextView title = mNativeContainer.findViewById(R.id.patch_title);

            // Close and claim both remove the overlay; the schedule callback gets onAdClose from
            // close but onAdConfirm from claim.
            closeButton.setOnClickListener(v -> {
                closeContainer();
                if (mHasTip) {
                    mCallback.onAdClose();
                }
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdClose();
                }
            });

            claimButton.setOnClickListener(v -> {
                closeContainer();
                if (mHasTip) {
                    mCallback.onAdClose();
                }
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdConfirm();
                }
            });

            // Text from Ads replaces the layout's text only when it is set.
            if (Ads.patchTitle != null) {
                title.setText(Ads.patchTitle);
            }
            if (Ads.patchContent != null) {
                content.setText(Ads.patchContent);
            }

            FrameLayout patch_reward = mNativeContainer.findViewById(R.id.patch_reward);
            FrameLayout patch_ad_view = mNativeContainer.findViewById(R.id.patch_ad_view);
            // With the tip, the panel sits 120 px (setMargins takes pixels) below the ad in
            // portrait and 120 px beside it otherwise, over a background with alpha 0x99.
            if (mHasTip) {
                container.setClickable(true);
                patch_reward.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) patch_reward.getLayoutParams();
                if (AdConfigHolder.gmUnitIdConfig.getOrientation().equals(Configuration.ORIENTATION_PORTRAIT)) {
                    lp.setMargins(0, 120, 0, 0);
                    container.setOrientation(LinearLayout.VERTICAL);
                } else {
                    lp.setMargins(120, 0, 0, 0);
                    container.setOrientation(LinearLayout.HORIZONTAL);
                }
                container.setBackgroundColor(Color.parseColor("#99000000"));
                patch_reward.setLayoutParams(lp);
            } else {
                patch_reward.setVisibility(View.GONE);
                // Without the tip, the ad frame is made to fill the overlay.
                ViewGroup.LayoutParams lp = patch_ad_view.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // containerParams places the ad view inside patch_ad_view with the gravity and margins
            // from updateContainerParams.
            mNativeExpressView.setMediaListener(mMediaListener);
            patch_ad_view.addView(mNativeExpressView, containerParams);
            getDecorView(activity).setVisibility(View.VISIBLE);
            // The overlay is added on top of the window's decor view, so it covers the whole
            // activity.
            getDecorView(activity).addView(mNativeContainer);
            mShowed = true;
        }
        // Cleared even when not initialised, so a later load always fetches a new ad.
        mLoaded = false;
    }

    /**
     * Margins are halved and then converted from dp, so a marginTop of 40 gives 20 dp. Margins are
     * cleared first, so a zero margin drops the value from an earlier call.
     */
    public void updateContainerParams(Position position) {
        containerParams.setMargins(0, 0, 0, 0);
        int verticalGravity = Gravity.CENTER_VERTICAL;
        // TOP and BOTTOM ignore a negative marginTop. For any other pos, the sign picks the side:
        // -40 gives a bottom margin of 20 dp.
        if (position.pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
            verticalGravity = Gravity.TOP;
            if (position.marginTop > 0) {
                containerParams.topMargin = HTUIUtils.dip2px(activity, ((float) position.marginTop / 2));
            }
        } else if (position.pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
            verticalGravity = Gravity.BOTTOM;
            if (position.marginTop > 0) {
                containerParams.bottomMargin = HTUIUtils.dip2px(activity, ((float) position.marginTop / 2));
            }
        } else {
            if (position.marginTop > 0) {
                containerParams.topMargin = HTUIUtils.dip2px(activity, ((float) position.marginTop / 2));
            } else if (position.marginTop < 0) {
                containerParams.bottomMargin = HTUIUtils.dip2px(activity, Math.abs(((float) position.marginTop) / 2));
            }
        }

        int horizontalGravity = Gravity.CENTER_HORIZONTAL;
        // Horizontal alignment follows the same rule: with a centre alignment, marginLeft -30
        // gives a right margin of 15 dp.
        if (position.align.equals(AdUnitIdConfig.Align.LEFT.name())) {
            horizontalGravity = Gravity.LEFT;
            if (position.marginLeft > 0) {
                containerParams.leftMargin = HTUIUtils.dip2px(activity, ((float) position.marginLeft / 2));
            }
        } else if (position.align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            horizontalGravity = Gravity.RIGHT;
            if (position.marginLeft > 0) {
                containerParams.rightMargin = HTUIUtils.dip2px(activity, ((float) position.marginLeft / 2));
            }
        } else {
            if (position.marginLeft > 0) {
                containerParams.leftMargin = HTUIUtils.dip2px(activity, ((float) position.marginLeft / 2));
            } else if (position.marginLeft < 0) {
                containerParams.rightMargin = HTUIUtils.dip2px(activity, Math.abs(((float) position.marginLeft) / 2));
            }
        }

        // For example, TOP with LEFT gives Gravity.TOP | Gravity.LEFT.
        containerParams.gravity = verticalGravity | horizontalGravity;
    }

    private void initAdLoader() {
        // Only the presence of a feed unit id is checked; the ids that are actually loaded come
        // from the constructor's list.
        String feedUnitId = AdConfigHolder.gmUnitIdConfig.getFeedUnitId();
        if (TextUtils.isEmpty(feedUnitId)) {
            return;
        }
        containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mNativeExpressAdListener = new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                HTLog.d(TAG, "onAdReady................");
                mLoading = false;
                if (mNativeExpressView != null) {
                    mNativeExpressView.destroy();
                }
                mNativeExpressView = view;
                mLoaded = true;
                if (mLoadedAndShow) {
                    showNativeAd();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // A failure clears mLoading but does not retry; the next load request moves on to
                // the next unit id.
                mLoading = false;
                HTLog.d(TAG, "onAdFailed:code=" + vivoAdError.getCode() + ",msg=" + vivoAdError.getMsg());
                closeAd();
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdFail();
                }
                HTStat.getInstance().event(activity, "NATIVE_EXPRESS", "LoadFailed code=" + vivoAdError.getCode() + ", msg=" + vivoAdError.getMsg());
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                HTLog.d(TAG, "onAdClick");
                // Clicking closes the ad like a close event; the overlay stays only when the tip
                // panel is shown.
                closeAd();
                mCallback.onAdClick();
                HTStat.getInstance().adClick(activity, AdEnums.AdType.NATIVE_XXL, mAdUnitIds[mCurrIndex], null);
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                HTLog.d(TAG, "onAdShow");
                // mShowed is also set here, after showNativeAd has already set it when the view
                // was added.
                mShowed = true;
                mCallback.onAdShow();
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdShow();
                }
                HTStat.getInstance().adShow(activity, AdEnums.AdType.NATIVE_XXL, mAdUnitIds[mCurrIndex], null, (data) -> {
                });
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                HTLog.d(TAG, "onAdClose");
                closeAd();
            }
        };
        mMediaListener = new MediaListener() {
            @Override
            public void onVideoStart() {
                HTLog.d(TAG, "onVideoStart................");
            }

            @Override
            public void onVideoPause() {
                HTLog.d(TAG, "onVideoPause................");
            }

            @Override
            public void onVideoPlay() {
                HTLog.d(TAG, "onVideoPlay................");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                // A video error is handled like a load failure: the ad is hidden and the schedule
                // callback gets onAdFail.
                HTStat.getInstance().event(activity, "NATIVE_EXPRESS", "onRenderFailed code=" + vivoAdError.getCode() + ", msg=" + vivoAdError.getMsg());
                HTLog.d(TAG, "onRenderFailed");
                closeAd();
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdFail();
                }
            }

            @Override
            public void onVideoCompletion() {
                HTLog.d(TAG, "onVideoCompletion................");
            }

            @Override
            public void onVideoCached() {
                HTLog.d(TAG, "onVideoCached................");
            }
        };

        // Set after the listeners exist and before the preload, because loadNativeAd returns
        // unless it is true.
        isInitial = true;

        // Preload only; the ad is cached until a show request arrives.
        loadNativeAd(false);
    }

    @Override
    public void destroy() {
        // After this the activity is null, so no other method should be called.
        if (mNativeExpressView != null) {
            mNativeExpressView.destroy();
            mNativeExpressView = null;
        }
        activity = null;
    }

    /**
     * Hides and destroys the ad view. With the tip, the overlay and its buttons stay until the
     * user closes it.
     */
    private void closeAd() {
        if (mNativeContainer != null) {
            FrameLayout patch_ad_view = mNativeContainer.findViewById(R.id.patch_ad_view);
            patch_ad_view.setVisibility(View.INVISIBLE);
        }
        if (mNativeExpressView != null) {
            mNativeExpressView.destroy();
            mNativeExpressView = null;
        }
        if (!mHasTip) {
            closeContainer();
        }
    }

    private void closeContainer() {
        // Does nothing while no overlay is shown.
        if (!mShowed) {
            return;
        }
        // The overlay is detached from the decor view before its children are removed.
        if (mNativeContainer != null && mNativeContainer.getParent() != null) {
            ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
        }
        if (mNativeContainer != null) {
            mNativeContainer.removeAllViews();
            mNativeContainer = null;
        }

        if (mNativeExpressView != null) {
            mNativeExpressView.destroy();
            mNativeExpressView = null;
        }
        // Cleared before loadNativeAd, which returns while mShowed is true, so the next ad can be
        // preloaded.
        mShowed = false;

        loadNativeAd(false);
    }

    public void tr() {

    }
}
