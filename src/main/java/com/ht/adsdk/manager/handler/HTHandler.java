/*
 * A lazily made singleton Handler on the main looper that turns delayed messages into calls on the
 * countdown manager AdManager holds when each message is delivered.
 */
package com.ht.adsdk.manager.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ht.adsdk.boot.AdManager;

/**
 * Carries the countdown's messages on the main thread: 27 shows the countdown window, 32 pauses
 * the game after the countdown.
 */
public class HTHandler extends Handler {
    private static HTHandler instance;

    /**
     * Binding to the main looper makes messages sent from any thread run on the UI thread.
     */
    private HTHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized so that two threads calling at once still share one handler.
     */
    public static synchronized HTHandler getInstance() {
        if (instance == null) {
            instance = new HTHandler();
        }
        return instance;
    }

    public void send(Message message, long delayMs) {
        sendMessageDelayed(message, delayMs);
    }

    public void send(int what, long delayMs) {
        sendEmptyMessageDelayed(what, delayMs);
    }

    /**
     * Any other what value is ignored; the manager is looked up at delivery, so AdManager.init
     * must have run by then.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 27) {
            AdManager.getInstance().getCountdownManager().showCountdownWindow();
        } else if (msg.what == 32) {
            AdManager.getInstance().getCountdownManager().pauseAfterCountdown();
        }
    }
}
