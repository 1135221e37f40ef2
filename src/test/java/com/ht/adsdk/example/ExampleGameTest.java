/*
 * Launches the example game under Robolectric. It checks that starting the SDK floats the privacy
 * and service icons, and that a patch ad can be shown and claimed at once.
 */
package com.ht.adsdk.example;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ht.adsdk.R;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the example game, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {
    @Test
    public void gameStartsTheSdk() {
        Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Drains the main looper so that work posted during onCreate has run before the views are
        // checked.
        shadowOf(getMainLooper()).idle();
        View content = game.findViewById(android.R.id.content);
        // The icons live in the content view under the tags shiling and kefu.
        assertNotNull(content.findViewWithTag("shiling"));
        assertNotNull(content.findViewWithTag("kefu"));

        // Preloaded at start, so the ad shows without waiting for a load.
        AdManager.getInstance().getNativePatchManager().showPatchAd(new HTNativePatchCallback());
        // The patch ad is searched for from the decor view rather than the content view.
        View decor = game.getWindow().getDecorView();
        assertEquals("Double coins", ((TextView) decor.findViewById(R.id.patch_title)).getText().toString());
        decor.findViewById(R.id.btn_claim).performClick();
        // After the claim tap the patch layout is already gone, with no looper idle in between.
        assertNull(decor.findViewById(R.id.patch_title));
    }
}
