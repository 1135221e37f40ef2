/*
 * Starts a bare Activity with the given privacy settings and checks the shiling manager's floating
 * icons. It checks where TOP, CENTER and BOTTOM with LEFT or RIGHT place them, and that taps and
 * direct calls, even from another thread, open the privacy or service dialog. It also checks that
 * hide, show and destroy act on both icons, and that a dragged icon snaps to the nearer side.
 */
package com.ht.adsdk.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ht.adsdk.R;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.manager.IHTShilingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** At the default mdpi, so a dp is a px. */
@RunWith(RobolectricTestRunner.class)
public class HTShilingManagerTest {
    private Activity activity;
    private View content;

    /**
     * Sets the settings before init and builds a new activity each time, so later calls within one
     * test start over.
     */
    private IHTShilingManager start(String pos, String align, boolean hide) {
        AdConfigHolder.privacyPos = pos;
        AdConfigHolder.privacyAlign = align;
        AdConfigHolder.privacyMargin = 10;
        AdConfigHolder.privacyHide = hide;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, null);
        shadowOf(getMainLooper()).idle();
        content = activity.findViewById(android.R.id.content);
        return AdManager.getInstance().getShilingManager();
    }

    private View icon(String tag) {
        return content.findViewWithTag(tag);
    }

    /**
     * Drains the looper first so that dialogs posted to the main thread have appeared.
     */
    private void assertDialogShows(int text) {
        shadowOf(getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(text), message.getText().toString());
    }

    @Test
    public void placesTheIconsWhoseTapsAndCallsOpenTheirDialogs() throws Exception {
        IHTShilingManager shiling = start("TOP", "RIGHT", false);
        // With margin 10 at mdpi, the TOP privacy icon sits at y 40 and the service icon 25 lower
        // at 65; the privacy icon is flush with the right edge.
        assertEquals(40, icon("shiling").getY(), 0.5f);
        assertEquals(65, icon("kefu").getY(), 0.5f);
        assertEquals(content.getWidth(), icon("shiling").getRight());

        icon("shiling").findViewById(R.id.com_ht_adsdk_btn_introduce).performClick();
        assertDialogShows(R.string.com_ht_adsdk_privacy_policy);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(privacy.isShowing());
        icon("kefu").findViewById(R.id.com_ht_adsdk_btn_introduce).performClick();
        assertDialogShows(R.string.com_ht_adsdk_service_text);

        // A call from a worker thread must still end in the dialog once the main looper runs.
        Thread other = new Thread(shiling::showPrivacyPolicy);
        other.start();
        other.join();
        assertDialogShows(R.string.com_ht_adsdk_privacy_policy);
        shiling.showMoreGames();
        assertDialogShows(R.string.com_ht_adsdk_service_text);

        shiling.hide();
        assertEquals(View.GONE, icon("shiling").getVisibility());
        assertEquals(View.GONE, icon("kefu").getVisibility());
        shiling.show();
        assertEquals(View.VISIBLE, icon("shiling").getVisibility());
        assertEquals(View.VISIBLE, icon("kefu").getVisibility());
        // destroy removes both icons from the content view instead of only hiding them.
        shiling.destroy();
        assertNull(icon("shiling"));
        assertNull(icon("kefu"));
    }

    @Test
    public void placesTheIconsByPositionAndAlign() {
        start("CENTER", "LEFT", false);
        // middle is where a vertically centred icon's top would sit; the icons are expected 15
        // above it and 10 below it, within 1 px.
        float middle = (content.getHeight() - icon("shiling").getHeight()) / 2f;
        assertEquals(0, icon("shiling").getX(), 0.5f);
        assertEquals(middle - 15, icon("shiling").getY(), 1f);
        assertEquals(middle + 10, icon("kefu").getY(), 1f);

        start("BOTTOM", "RIGHT", false);
        assertEquals(content.getWidth(), icon("kefu").getRight());
        // At BOTTOM, the privacy icon's bottom is expected 15 above the content's bottom and the
        // service icon's 10 below it.
        assertEquals(content.getHeight() - 15, icon("shiling").getY() + icon("shiling").getHeight(), 0.5f);
        assertEquals(content.getHeight() + 10, icon("kefu").getY() + icon("kefu").getHeight(), 0.5f);

        // privacyHide leaves the privacy icon out entirely.
        start("TOP", "RIGHT", true);
        assertNull(icon("shiling"));
    }

    @Test
    public void aDraggedIconSettlesOnTheNearerSideAndATapStillOpensItsDialog() {
        start("TOP", "RIGHT", false);
        View privacy = icon("shiling");
        float y = privacy.getY();
        // Dragging left by half the width puts the icon's centre on the left half, so it settles
        // at x 0 and keeps the 100 px vertical move.
        drag(privacy, -content.getWidth() / 2f, 100);
        assertEquals(0, privacy.getX(), 0.5f);
        assertEquals(y + 100, privacy.getY(), 0.5f);
        // This move must leave it back at 0, while the full half-width move that follows crosses
        // the middle and snaps it to the width minus the icon's width.
        drag(privacy, content.getWidth() / 2f - 50, 0);
        assertEquals(0, privacy.getX(), 0.5f);
        drag(privacy, content.getWidth() / 2f, 0);
        assertEquals(content.getWidth() - privacy.getWidth(), privacy.getX(), 0.5f);

        // None of the drags opened a dialog, while a zero-length drag stays under the touch slop
        // and reaches the button as a tap.
        assertNull(ShadowDialog.getLatestDialog());
        drag(privacy, 0, 0);
        assertDialogShows(R.string.com_ht_adsdk_privacy_policy);
    }

    /** A finger put down inside the icon, moved by (dx, dy) and let go. */
    private void drag(View view, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }
}
