/*
 * Builds a standard AlertDialog from the SDK's string resources; the caller decides whether the
 * user may cancel it.
 */
package com.ht.adsdk.core.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.ht.adsdk.core.R;
import com.ht.adsdk.core.utils.DialogUtils;

/**
 * The privacy policy dialog; agreeing dismisses it and tells the callback.
 */
public class HTPrivacyGrpeDialog {
    public static void show(Activity activity, DialogUtils.PrivacyAgreeCallback callback, boolean cancelable) {
        // AlertDialog dismisses itself after the positive button's listener runs, so agreePrivacy
        // needs no dismiss call of its own.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.com_ht_adsdk_privacy_title)
                .setMessage(R.string.com_ht_adsdk_privacy_policy)
                .setPositiveButton(R.string.com_ht_adsdk_agree, (dialog, which) -> callback.agreePrivacy())
                .setCancelable(cancelable)
                .show();
    }
}
