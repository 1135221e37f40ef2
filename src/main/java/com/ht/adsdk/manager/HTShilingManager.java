/*
 * Places two draggable floating buttons with EasyFloat, tagged "shiling" and "kefu", which open
 * the privacy-policy dialog and the service dialog. showShilingIcon works out their shared gravity
 * and their vertical offsets from AdConfigHolder's privacy position, alignment and margin. show,
 * hide and destroy act on both tags. showMoreGames and showPrivacyPolicy open the same dialogs
 * directly on the UI thread.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ht.adsdk.core.R;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.manager.IHTShilingManager;
import com.ht.adsdk.core.utils.DialogUtils;
import com.ht.adsdk.core.utils.HTUIUtils;
import com.ht.adsdk.core.view.HTPrivacyGrpeDialog;
import com.ht.adsdk.core.view.HTServiceDialog;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class HTShilingManager implements IHTShilingManager {
    private Activity mActivity;
    private boolean isInit = false;

    public HTShilingManager(Activity activity) {
        mActivity = activity;
        // The icons are placed at construction unless privacyHide; show and hide toggle them.
        if (!AdConfigHolder.privacyHide) {
            showShilingIcon();
        }
    }

    @Override
    public void show() {
        // The tags given in showShilingIcon are what let show, hide and destroy find both windows.
        EasyFloat.show(mActivity, "shiling");
        EasyFloat.show(mActivity, "kefu");
    }

    @Override
    public void hide() {
        EasyFloat.hide(mActivity, "shiling");
        EasyFloat.hide(mActivity, "kefu");
    }

    @Override
    public void showShilingIcon() {
        // Both buttons share one gravity, and each gets its own vertical offset in dp.
        float margin = AdConfigHolder.privacyMargin;
        int privacyOffsetY = 0;
        int serviceOffsetY = 0;
        int gravity = 0;
        // TOP puts privacy at 30 + margin dp and service at 55 + margin dp, so service sits 25 dp
        // lower. Any alignment other than RIGHT is treated as left.
        if (AdUnitIdConfig.Pos.TOP.name().equals(AdConfigHolder.privacyPos)) {
            privacyOffsetY = HTUIUtils.dip2px(mActivity, (30 + margin));
            serviceOffsetY = HTUIUtils.dip2px(mActivity, (55 + margin));
            if (AdUnitIdConfig.Align.RIGHT.name().equals(AdConfigHolder.privacyAlign)) {
                gravity = Gravity.RIGHT | Gravity.TOP;
            } else {
                gravity = Gravity.LEFT | Gravity.TOP;
            }
        } else if (AdUnitIdConfig.Pos.CENTER.name().equals(AdConfigHolder.privacyPos)) {
            // CENTER offsets privacy by margin - 25 dp and service by margin; with margin 10 that
            // is -15 dp and 10 dp.
            privacyOffsetY = HTUIUtils.dip2px(mActivity, (margin - 25));
            serviceOffsetY = HTUIUtils.dip2px(mActivity, margin);
            if (AdUnitIdConfig.Align.RIGHT.name().equals(AdConfigHolder.privacyAlign)) {
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } else {
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
        } else {
            // Every position other than TOP or CENTER anchors to the bottom edge, with the same
            // offsets as CENTER.
            privacyOffsetY = HTUIUtils.dip2px(mActivity, (margin - 25));
            serviceOffsetY = HTUIUtils.dip2px(mActivity, margin);
            if (AdUnitIdConfig.Align.RIGHT.name().equals(AdConfigHolder.privacyAlign)) {
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
            } else {
                gravity = Gravity.LEFT | Gravity.BOTTOM;
            }
        }
        // 隐私政策
        EasyFloat.with(mActivity).setLayout(R.layout.com_ht_adsdk_layout_privacy, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                // Each window is draggable and, with RESULT_HORIZONTAL, snaps to the nearer side
                // edge after a drag.
                view.findViewById(R.id.com_ht_adsdk_btn_introduce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The agree callback is empty, so accepting in this dialog has no effect
                        // here.
                        HTPrivacyGrpeDialog.show(mActivity, new DialogUtils.PrivacyAgreeCallback() {
                            @Override
                            public void agreePrivacy() {

                            }
                        }, true);
                    }
                });
            }
        }).setDragEnable(true).setTag("shiling").setSidePattern(SidePattern.RESULT_HORIZONTAL).setGravity(gravity, 0, privacyOffsetY).show();
        // 客服
        EasyFloat.with(mActivity).setLayout(R.layout.com_ht_adsdk_layout_service, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                view.findViewById(R.id.com_ht_adsdk_btn_introduce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HTServiceDialog.show(mActivity);
                    }
                });
            }
        }).setDragEnable(true).setTag("kefu").setSidePattern(SidePattern.RESULT_HORIZONTAL).setGravity(gravity, 0, serviceOffsetY).show();
    }

    @Override
    public void showMoreGames() {
        // Posted to the UI thread so callers on any thread can open the dialog.
        mActivity.runOnUiThread(() -> {
            HTServiceDialog.show(mActivity);
        });
    }

    @Override
    public void showPrivacyPolicy() {
        // 显示隐私政策
        mActivity.runOnUiThread(() -> {
            HTPrivacyGrpeDialog.show(mActivity, new DialogUtils.PrivacyAgreeCallback() {
                @Override
                public void agreePrivacy() {

                }
            }, true);
        });
    }


    @Override
    public void destroy() {
        // Both windows are dismissed by tag; afterwards mActivity is null and no other method
        // should be called.
        EasyFloat.dismiss(mActivity, "shiling");
        EasyFloat.dismiss(mActivity, "kefu");
        mActivity = null;
    }
}
