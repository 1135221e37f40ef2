/*
 * The countdown steps that HTHandler's queued messages call into.
 */
package com.ht.adsdk.core.manager;

public interface IHTCountdownManager {
    void startCountdown(Integer adType);

    void showCountdownWindow();

    void pauseAfterCountdown();

    void destroy();
}
