/*
 * Shows the customer service text in a plain AlertDialog.
 */
package com.ht.adsdk.core.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.ht.adsdk.core.R;

/**
 * The customer service dialog.
 */
public class HTServiceDialog {
    /**
     * A null listener still lets the close button dismiss the dialog, as AlertDialog does for any
     * button.
     */
    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.com_ht_adsdk_service_title)
                .setMessage(R.string.com_ht_adsdk_service_text)
                .setPositiveButton(R.string.com_ht_adsdk_close, null)
                .show();
    }
}
