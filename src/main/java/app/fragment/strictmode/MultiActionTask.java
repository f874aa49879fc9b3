/*
 * Packs several small, unrelated jobs into one Runnable: the kind chosen at construction selects a
 * branch of run(), and payload and extra carry that branch's two inputs, which run() casts to the
 * types the branch expects. The branches report a fragment strict-mode violation, fill a deferred
 * provider, run a task for a future's completer, fetch a messaging token into a task, show a push
 * notification after asking the web page, open the notification settings, and handle two drawer
 * web view loading steps. Passing objects of the wrong types for a kind fails with a
 * ClassCastException only when run() executes.
 */
package app.fragment.strictmode;

import app.support.PushNotificationsManager;
import app.support.DebugLog;
import app.support.BooleanResultCallback;
import app.support.DualModeCallback;
import app.support.NotificationIdCallback;
import app.support.ShowNotificationRunnable;
import app.support.WebBridge;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import com.google.firebase.components.OptionalProvider;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture;

import app.webview.WebViewHomeFragment;

import app.ui.webview.DrawerWebviewLoadCallback;

import app.contextmenu.DrawerWebViewClient;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Nothing checks that kind matches the runtime types of payload and extra, so a mismatch surfaces
 * only inside run().
 */
public final class MultiActionTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object extra;

    public MultiActionTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Performs the branch for kind; kind 0 always ends by throwing, kind 2 throws when its
     * runnable fails, and kind 1 throws when its provider was already filled.
     */
    @Override public void run() {
        switch (kind) {
            // Any kind outside 0 to 7 lands here; the client's page state is set to 2 before the
            // web view is pointed at about:blank, so the state is already in place when that load
            // starts.
            default:
                final DrawerWebViewClient client = (DrawerWebViewClient) payload;
                WebView webView = (WebView) extra;
                client.pageState = 2;
                DebugLog.trace();
                webView.loadUrl("about:blank");
                break;
            // Kind 0 applies the death penalty: payload is the text naming where the violation
            // happened, and extra is the violation, which is logged with its stack trace and then
            // thrown so it escapes run() and the thread running it.
            case 0:
                String message = (String) payload;
                FragmentViolation violation = (FragmentViolation) extra;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message, violation);
                throw violation;
            // Kind 1 hands a deferred provider its real provider; payload is the deferred provider
            // and extra the provider to install.
            case 1:
                OptionalProvider deferredProvider = (OptionalProvider) payload;
                com.google.firebase.inject.Provider result = (com.google.firebase.inject.Provider) extra;
                // Any value of delegate other than OptionalProvider.EMPTY_PROVIDER means a result was already provided, so a second
                // call throws.
                if (deferredProvider.delegate != OptionalProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                // Clearing handler and setting delegate happen together under the provider's lock.
                synchronized (deferredProvider) {
                    deferredProvider.handler = null;
                    deferredProvider.delegate = result;
                }
                break;
            // Kind 2 runs payload; if it throws, the completer is failed with the same exception
            // before the exception is rethrown, so both the waiting future and the calling thread
            // see the failure, while success leaves the completer untouched.
            case 2:
                Runnable runnable = (Runnable) payload;
                SafeFuture.CompleterType completer = (SafeFuture.CompleterType) extra;
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((Completer) completer).setException(e);
                    throw e;
                }
                break;
            case 3:
                // Kind 3 resolves the completion source's task with the token returned by the
                // messaging instance.
                FirebaseMessaging messaging = (FirebaseMessaging) payload;
                TaskCompletionSource completionSource = (TaskCompletionSource) extra;
                try {
                    // A failure from messaging.blockingGetToken() is passed to the completion source instead of
                    // escaping the task.
                    completionSource.setResult(messaging.blockingGetToken());
                } catch (Exception e) {
                    completionSource.task.setException(e);
                }
                break;
            // Kind 4 shows a received push message; payload is the message and extra its
            // notification part, and when there is no notification part the branch returns with
            // nothing shown.
            case 4:
                RemoteMessage remoteMessage = (RemoteMessage) payload;
                RemoteMessage.Notification notification = (RemoteMessage.Notification) extra;
                String from = remoteMessage.bundle.getString("from");
                DebugLog.trace();
                if (notification == null) {
                    return;
                }
                // The custom data map is built once and cached on the message: each string entry
                // of the bundle is copied except keys starting with google. or gcm. and the from,
                // message_type and collapse_key entries, and non-string values are skipped; for
                // example, a bundle holding from=x and type=chat yields {type=chat}.
                androidx.collection.ArrayMap data = remoteMessage.data;
                if (data == null) {
                    data = new androidx.collection.ArrayMap<>();
                    BaseBundle bundle = remoteMessage.bundle;
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        if (value instanceof String) {
                            String text = (String) value;
                            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                                continue;
                            }
                            data.put(key, text);
                        }
                    }
                    remoteMessage.data = data;
                }
                androidx.collection.ArrayMap extraData = data;
                DebugLog.trace();
                final PushNotificationsManager pushNotificationsManager = PushNotificationsManager.getInstance();
                String title = notification.title;
                String body = notification.body;

                // The same id callback instance goes into the show action and, on the page path,
                // into the continuation.
                NotificationIdCallback idCallback = new NotificationIdCallback(0);
                ShowNotificationRunnable showNotificationAction = new ShowNotificationRunnable(pushNotificationsManager, title, body, extraData, idCallback);
                // When extraData.mSize is not positive, or no bridge is set, the notification is shown
                // at once without asking the page.
                if (extraData == null || extraData.mSize <= 0) {
                    DebugLog.trace();
                    showNotificationAction.run();
                } else {
                    app.helpers.DownloadListener bridge = pushNotificationsManager._bridge;
                    if (bridge == null) {
                        DebugLog.trace();
                        showNotificationAction.run();
                    } else {
                        // The continuation holds the show action and the data, and is what
                        // receives the page's boolean answer.
                        DualModeCallback continuation = new DualModeCallback(showNotificationAction, extraData, idCallback);
                        WebViewHomeFragment fragment = bridge.fragment;
                        NestedScrollingChildWebView pushWebView = bridge.webView;
                        // For data {type=it's}, the JSON text {"type":"it's"} becomes
                        // {"type":"it\'s"} in the script, and the JavaScript string literal turns
                        // it back into the original JSON before JSON.parse reads it.
                        try {
                            // Escaped so the JSON text survives inside the single-quoted script literal,
                            // which the page parses back into the object the decider reads
                            String arg = new JSONObject(extraData).toString()
                                    .replace("\\", "\\\\")
                                    .replace("'", "\\'");
                            DebugLog.trace();
                            // Ask the page whether to show the notification; without a page decider, all but the debug type are shown
                            String jsCode = ""
                                    + "\n"
                                    + "     var fn = (typeof window !== \"undefined\") && window && window[\"shouldShowInAppPushNotification\"];"
                                    + "\n"
                                    + "     if (!fn) {"
                                    + "\n"
                                    + "         console.log(\"Falling back on default decider\");"
                                    + "\n"
                                    + "" + "         fn = function(payload) {"
                                    + "\n"
                                    + "             return payload[\"type\"] !== \"debug_force_false\";"
                                    + "\n"
                                    + "" + "         };"
                                    + "\n"
                                    + "     }"
                                    + "\n"
                                    + "     return fn(JSON.parse('" + arg + "'));";
                            // The script runs in the bridge's web view, and its result reaches the
                            // continuation through a BooleanResultCallback created with mode 1.
                            WebBridge.evaluateScript(new BooleanResultCallback(1, continuation), pushWebView, jsCode);
                        } catch (Exception e) {
                            // On error, answer as if the page returned true
                            continuation.onReceiveValue(Boolean.TRUE);
                        }
                    }
                }
                break;
            // Kind 5 opens this app's notification settings from an activity held only weakly, and
            // does nothing if that activity has already been collected.
            case 5:
                WeakReference<Activity> contextRef = (WeakReference<Activity>) payload;
                PushNotificationsManager pushManager = (PushNotificationsManager) extra;
                Activity context = contextRef.get();
                if (context != null) {
                    try {
                        // The package is given under the app_package and app_uid extras as well as
                        // android.provider.extra.APP_PACKAGE, so the settings screen can find the
                        // app whichever of these keys the platform version reads.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("app_package", pushManager._appContext.getPackageName());
                        intent.putExtra("app_uid", pushManager._appContext.getApplicationInfo().uid);

                        intent.putExtra("android.provider.extra.APP_PACKAGE", pushManager._appContext.getPackageName());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Fall back on the application settings list
                        context.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                    }
                }
                break;
            // Kind 6 does nothing while any scripts are still pending; once none are, a visible
            // spinner has its activity bar made fully transparent, and otherwise nothing changes.
            case 6:
                DrawerWebviewLoadCallback waiter = (DrawerWebviewLoadCallback) payload;
                DrawerWebviewContainer drawerContainer = (DrawerWebviewContainer) extra;
                if (waiter.pendingScriptCount != 0) {
                    return;
                }
                if (drawerContainer.isSpinnerVisible()) {
                    drawerContainer.activityBar.setAlpha(0.0f);
                    return;
                }
                return;
            // Kind 7 stops the web view's current load first, then tells the container to finish
            // loading, passing null and true.
            case 7:
                WebView loadingView = (WebView) payload;
                DrawerWebviewContainer container = (DrawerWebviewContainer) extra;
                loadingView.stopLoading();
                container.finishLoading(null, true);
                break;
        }
    }
}
