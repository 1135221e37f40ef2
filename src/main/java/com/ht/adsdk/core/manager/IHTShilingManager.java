/*
 * Shows, hides and removes the floating icons and opens their dialogs.
 */
package com.ht.adsdk.core.manager;

public interface IHTShilingManager {
    void show();

    void hide();

    void showShilingIcon();

    void showMoreGames();

    void showPrivacyPolicy();

    void destroy();
}
