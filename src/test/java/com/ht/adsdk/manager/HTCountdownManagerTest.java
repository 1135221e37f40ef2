/*
 * Drives the example game's countdown manager and reads HTHandler's pending messages straight from
 * the main queue. startCountdown should post message 27 carrying the ad type and, when a game
 * controller is set, message 32 half a second later. With patch ads enabled, the 27 waits until
 * the patch is claimed or closed. A failed patch load still lets it through.
 */
package com.ht.adsdk.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Message;
import android.os.SystemClock;

import com.ht.adsdk.R;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.manager.IHTCountdownManager;
import com.ht.adsdk.example.ExampleGameActivity;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.ya.Ads;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HTCountdownManagerTest {
    private int pauses;
    private Activity game;
    private IHTCountdownManager countdown;

    /**
     * Each test starts a fresh game, then overrides the example's settings: patch ads off, scene
     * "1" mapped to 5 and "13" to 7, no ads counted, and a controller that counts pauses.
     */
    @Before
    public void startGame() {
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        AdConfigHolder.patchAdEnable = false;
        // Wrapped in a HashMap because Map.of is immutable and one test removes a key.
        AdConfigHolder.sceneAdTypes = new HashMap<>(Map.of("1", 5, "13", 7));
        HTMonitor.activeAdCount.set(0);
        Ads.setGameController(() -> pauses++);
        countdown = AdManager.getInstance().getCountdownManager();
    }

    /** The message HTHandler has waiting with that what, or null. */
    private static Message queued(int what) {
        // Walks the looper's linked message list through its hidden mMessages and next fields,
        // keeping only messages whose target is HTHandler.
        for (Message m = ReflectionHelpers.getField(getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getTarget() == HTHandler.getInstance() && m.what == what) {
                return m;
            }
        }
        return null;
    }

    /**
     * Checks the countdown was queued for adType, then runs the queue and expects no ad left
     * counted on screen.
     */
    private void assertCountdownPostedFor(int adType) {
        assertEquals(adType, queued(27).getData().getInt("adType"));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, HTMonitor.activeAdCount.get());
    }

    private void tap(int id) {
        game.getWindow().getDecorView().findViewById(id).performClick();
    }

    @Test
    public void postsTheCountdownAndPausesTheGameHalfASecondLater() {
        countdown.startCountdown(5);
        assertEquals(5, queued(27).getData().getInt("adType"));
        // getWhen is in uptime milliseconds, so the difference is the remaining delay: 500 ms.
        assertEquals(500, queued(32).getWhen() - SystemClock.uptimeMillis());
        // At 499 ms the pause has not fired; one more millisecond delivers it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, pauses);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, pauses);
    }

    @Test
    public void withoutAControllerNoPauseAndAnUnknownTypeDoesNothing() {
        // With no controller, message 27 is still queued but 32 is not.
        Ads.setGameController(null);
        countdown.startCountdown(5);
        assertEquals(5, queued(27).getData().getInt("adType"));
        assertNull(queued(32));
        shadowOf(getMainLooper()).idle();
        // Type 6 belongs to no scene, so nothing is queued.
        countdown.startCountdown(6);
        assertNull(queued(27));
    }

    @Test
    public void withPatchAdsTheCountdownWaitsForClaimOrClose() {
        AdConfigHolder.patchAdEnable = true;
        countdown.startCountdown(5);
        // With patch ads on, the countdown is held back while the patch shows, which counts as one
        // active ad.
        assertNull(queued(27));
        assertEquals(1, HTMonitor.activeAdCount.get());
        tap(R.id.btn_claim);
        assertCountdownPostedFor(5);

        countdown.startCountdown(5);
        tap(R.id.btn_rest_close);
        // Closing instead of claiming posts the countdown for scene "13"'s type, 7, not the 5 that
        // was started.
        assertCountdownPostedFor(7);

        // Without scene "13", a close posts nothing and still releases the ad count.
        AdConfigHolder.sceneAdTypes.remove("13");
        countdown.startCountdown(5);
        tap(R.id.btn_rest_close);
        assertNull(queued(27));
        assertEquals(0, HTMonitor.activeAdCount.get());
    }

    @Test
    public void aFailedPatchAdStillPostsTheCountdown() {
        // An unloadable unit id plus a fresh init gives a patch manager whose load fails.
        AdConfigHolder.gmUnitIdConfig = new AdUnitIdConfig("bad-id", Configuration.ORIENTATION_PORTRAIT);
        AdConfigHolder.patchAdEnable = true;
        AdManager.getInstance().init(game, null);
        shadowOf(getMainLooper()).idle();
        AdManager.getInstance().getCountdownManager().startCountdown(5);
        // After a single queued task runs, the countdown message is expected to be queued already.
        shadowOf(getMainLooper()).runOneTask();
        assertCountdownPostedFor(5);
    }
}
