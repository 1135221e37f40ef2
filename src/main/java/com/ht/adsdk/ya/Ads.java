package com.ht.adsdk.ya;

import com.ht.adsdk.core.config.AdConfigHolder;

/**
 * The game-facing side: the patch ad's texts, the game's controller and the scene's ad types.
 */
public class Ads {
    /** The patch ad's title and content; null keeps the layout's own text. */
    public static String patchTitle;
    public static String patchContent;
    public static boolean hasGameController;
    private static GameController gameController;

    public interface GameController {
        void pause();
    }

    public static void setGameController(GameController controller) {
        gameController = controller;
        hasGameController = controller != null;
    }

    public static void pause() {
        gameController.pause();
    }

    /** The ad type that the settings map the scene to, 0 when none. */
    public static int getAdTypeByScene(String scene) {
        Integer adType = AdConfigHolder.sceneAdTypes.get(scene);
        return adType == null ? 0 : adType;
    }
}
