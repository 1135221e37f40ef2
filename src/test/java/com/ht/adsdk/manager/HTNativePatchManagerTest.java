/*
 * Exercises the native patch manager through the example game at xhdpi. It covers taking the
 * comma-separated unit ids in turn, logging each show under HTStat's tag, and reporting show,
 * confirm, close and fail to the per-call callback. It also checks that one overlay is kept when
 * the ad is shown twice before it reports, and that the ad is laid out by a Position or else
 * centred.
 */
package com.ht.adsdk.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ht.adsdk.R;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.manager.IHTNativePatchManager;
import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;
import com.ht.adsdk.core.model.Position;
import com.ht.adsdk.example.ExampleGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * xhdpi gives density 2, so each dp is two px in the margin checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class HTNativePatchManagerTest {
    private final List<String> events = new ArrayList<>();
    private Activity game;
    private IHTNativePatchManager patch;

    /**
     * Records each callback event in order so that a test can compare the whole sequence.
     */
    private final HTNativePatchCallback schedule = new HTNativePatchCallback() {
        public void onAdShow() {
            events.add("show");
        }

        public void onAdClose() {
            events.add("close");
        }

        public void onAdConfirm() {
            events.add("confirm");
        }

        public void onAdFail() {
            events.add("fail");
        }
    };

    /** The example game, with the unit ids patchA1 and patchB2. */
    @Before
    public void startGame() {
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        patch = AdManager.getInstance().getNativePatchManager();
    }

    private View find(int id) {
        return game.getWindow().getDecorView().findViewById(id);
    }

    private View adView() {
        return ((ViewGroup) find(R.id.patch_ad_view)).getChildAt(0);
    }

    /**
     * The latest HTStat line, read back from Robolectric's captured log.
     */
    private String lastStat() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HT_AD_HTStat");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void showsAdsInTurnWithTheTipAndReportsClaimAndClose() {
        patch.showPatchAd(schedule);
        // The plain show displays the reward tip, and the first show uses the first id, patchA1.
        assertEquals(View.VISIBLE, find(R.id.patch_reward).getVisibility());
        assertTrue(lastStat().contains("show NATIVE_XXL unitId=patchA1"));
        find(R.id.btn_claim).performClick();
        // Claiming removes the patch layout at once.
        assertNull(find(R.id.patch_linear_layout));

        shadowOf(getMainLooper()).idle();
        // The next show takes the next id, patchB2; after that the ids wrap back to patchA1.
        patch.showPatchAd(schedule);
        assertTrue(lastStat().contains("unitId=patchB2"));
        find(R.id.btn_rest_close).performClick();
        assertNull(find(R.id.patch_linear_layout));
        // Claim reports confirm and the close button reports close, each preceded by its show.
        assertEquals(List.of("show", "confirm", "show", "close"), events);

        shadowOf(getMainLooper()).idle();
        patch.showPatchAd(schedule);
        assertTrue(lastStat().contains("unitId=patchA1"));
    }

    @Test
    public void aFailedLoadReportsFailAndAStatEvent() {
        // An id that fails to load, installed by a fresh init with no game callback.
        AdConfigHolder.gmUnitIdConfig = new AdUnitIdConfig("bad-id", Configuration.ORIENTATION_PORTRAIT);
        AdManager.getInstance().init(game, null);
        shadowOf(getMainLooper()).idle();
        AdManager.getInstance().getNativePatchManager().showPatchAd(schedule);
        shadowOf(getMainLooper()).idle();
        // The callback hears only fail, and the last stat line names LoadFailed.
        assertEquals(List.of("fail"), events);
        assertTrue(lastStat().contains("LoadFailed"));
        assertNull(find(R.id.patch_linear_layout));
        // An empty unit id with a null game callback is expected to return without throwing.
        new HTNativePatchManager(game, "", null).showPatchAd(schedule);
    }

    @Test
    public void anOverlayNotYetReportedShownStaysSingleAndCloses() {
        game = Robolectric.buildActivity(ExampleGameActivity.class).create().get(); // no window: no onAdShow
        shadowOf(getMainLooper()).idle();
        patch = AdManager.getInstance().getNativePatchManager();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Counted before showing so the check is relative to what the window already holds.
        int children = decor.getChildCount();
        // Two calls made before the ad reports shown must add only one child to the decor view,
        // and closing removes it.
        patch.showPatchAd(schedule);
        patch.showPatchAd(schedule);
        shadowOf(getMainLooper()).idle();
        assertEquals(children + 1, decor.getChildCount());
        find(R.id.btn_rest_close).performClick();
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void placesTheAdByPositionThenCentresItWithoutMargins() {
        // TOP and LEFT with hasTip false hide the reward tip; the left margin 20 halves to 10 dp
        // and becomes 20 px at density 2.
        patch.showPatchAdOnNative(new Position("TOP", "LEFT", 40, 20), false);
        assertEquals(View.GONE, find(R.id.patch_reward).getVisibility());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adView().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, lp.gravity);
        assertEquals(40, lp.topMargin); // half of 40 is 20 dp, 40 px at xhdpi
        assertEquals(20, lp.leftMargin);
        patch.closePatchAd();
        assertNull(find(R.id.patch_linear_layout));

        // A later plain showPatchAd must not keep the old placement: it expects gravity CENTER and
        // zero margins.
        shadowOf(getMainLooper()).idle();
        patch.showPatchAd(schedule);
        lp = (FrameLayout.LayoutParams) adView().getLayoutParams();
        assertEquals(Gravity.CENTER, lp.gravity);
        assertEquals(0, lp.topMargin);
        assertEquals(0, lp.leftMargin);
    }
}
