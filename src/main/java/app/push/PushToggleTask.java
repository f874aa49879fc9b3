/*
 * Runnable that asks the push manager to turn notifications on, passing flag as the force argument
 * and answering through a PushEnableCallback on the bridge.
 */
package app.push;

import app.support.PushEnableCallback;
import app.support.PushNotificationsManager;
import app.support.WebBridge;

/**
 * Turns push notifications on for the page, asking for the permission when forced, and answers
 * the page's enable callback.
 */
public final class PushToggleTask implements Runnable {
    public final Object target;
    public final boolean flag;

    /**
     * kind is not kept; target must be a WebBridge.
     */
    public PushToggleTask(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        PushNotificationsManager.getInstance().requestNotificationPermission(true, flag, new PushEnableCallback((WebBridge) target));
    }
}
