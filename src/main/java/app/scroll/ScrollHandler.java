/*
 * Combines a value provider and a Task completion listener in one class. kind chooses what get
 * reports, and target is a WeakReference for kind 6, a WebViewHomeFragment for other get kinds,
 * and a PushNotificationsManager for onComplete.
 */
package app.scroll;

import app.support.DebugLog;
import app.support.PushNotificationsManager;
import app.ui.listeners.MainActivityBridge;
import app.webview.WebViewHomeFragment;

import callback.ValueProvider;

import java.lang.ref.WeakReference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Kind 6 tells whether the activity is still there, kind 7 takes the push token task's outcome,
 * and any other kind tells whether page loads may go on.
 */
public final class ScrollHandler implements ValueProvider, OnCompleteListener {
    public final int kind;
    public final Object target;

    public ScrollHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 6:
                // True while the referenced object has not been collected; the WeakReference
                // itself must not be null.
                return Boolean.valueOf(((WeakReference) target).get() != null);
            default:
                // Without an activity handler loads go on; otherwise only while it is active.
                MainActivityBridge handler = ((WebViewHomeFragment) target).navigationHandler;
                return Boolean.valueOf(handler == null || handler.isActive());
        }
    }

    @Override
    public final void onComplete(Task task) {
        // A failed fetch keeps the stored token.
        if (!task.isSuccessful()) {
            DebugLog.trace();
            return;
        }
        ((PushNotificationsManager) target).updateDeviceToken((String) task.getResult());
    }
}
