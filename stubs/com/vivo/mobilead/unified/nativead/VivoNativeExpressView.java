// Stand-in for the vivo ad SDK, an ad service not served here: a plain card that names its unit
// id. It reports onAdShow when attached to a window, onAdClick when tapped and onAdClose from its
// close mark, until destroyed.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private UnifiedVivoNativeExpressAdListener listener;

    VivoNativeExpressView(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        TextView card = new TextView(context);
        card.setText("Ad\nunit " + params.getPositionId());
        card.setGravity(Gravity.CENTER);
        card.setTextColor(Color.BLACK);
        card.setBackgroundColor(Color.rgb(255, 236, 160));
        addView(card, Math.round(params.getNativeExpressWidth() * density), Math.round(120 * density));

        TextView close = new TextView(context);
        close.setText("X");
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onAdClose(this);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onAdClick(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    /** The stand-in serves no video, so the media listener hears nothing. */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
