/*
 * Plays the game's side for the tests. onCreate shows a text view, then fills AdConfigHolder and
 * Ads with two patch unit ids, scene "13" mapped to ad type 2, and the patch texts. It installs a
 * controller that prints on pause, then starts the SDK with a callback that prints each patch
 * event.
 */
package com.ht.adsdk.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.manager.callback.HTNativeCallback;
import com.ht.adsdk.ya.Ads;

/**
 * The game's part: it sets the SDK's settings and starts the SDK from onCreate.
 */
public class ExampleGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Example game");
        setContentView(game);

        // Two ids joined by a comma; the patch manager test sees them shown in turn, patchA1, then
        // patchB2, then patchA1 again.
        AdConfigHolder.gmUnitIdConfig = new AdUnitIdConfig("patchA1,patchB2", Configuration.ORIENTATION_PORTRAIT);
        AdConfigHolder.patchAdEnable = true;
        AdConfigHolder.sceneAdTypes.put("13", 2);
        AdConfigHolder.privacyPos = AdUnitIdConfig.Pos.TOP.name();
        AdConfigHolder.privacyAlign = AdUnitIdConfig.Align.RIGHT.name();
        AdConfigHolder.privacyMargin = 10;
        Ads.patchTitle = "Double coins";
        Ads.patchContent = "Claim to double the coins of this level.";
        Ads.setGameController(() -> System.out.println("game: paused"));

        // init comes after all the settings because it reads the feed unit id when it runs.
        AdManager.getInstance().init(this, new HTNativeCallback() {
            @Override
            public void onAdShow() {
                System.out.println("game: patch ad shown");
            }

            @Override
            public void onAdClose() {
                System.out.println("game: patch ad closed");
            }

            @Override
            public void onAdClick() {
                System.out.println("game: patch ad clicked");
            }
        });
    }
}
