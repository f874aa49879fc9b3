/*
 * Sets up and runs push notifications: channels, the stored device token, permission requests,
 * token fetching and an unread-count badge notification. init must run after AppPreferences.init
 * and before getInstance. requestNotificationPermission either fetches a token when notifications
 * are on, or requests the permission, opens settings, or clears the token. updateDeviceToken
 * stores each token change and tells _tokenChangeCallbacks. showBadgeCount posts a badge whose tap
 * intent carries the count, and extractLinkUri reads that count back when the app is opened.
 */
package app.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;

import activity.BaseActivity;

import appcore.CoreApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.messaging.FirebaseMessaging;
import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.activities.MainActivity;

import contract.RequestPermissionContract;

import app.scroll.ScrollHandler;

import iid.InstanceIdSource;

import app.helpers.DownloadListener;
import app.helpers.ResourceHelper;

import notification.NotificationBuilder;
import notification.NotificationManagerWrapper;

import app.fragment.strictmode.MultiActionTask;

import text.PluralFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.function.BiConsumer;

public final class PushNotificationsManager {
    public static volatile PushNotificationsManager instance;

    public DownloadListener _bridge;
    public Context _appContext;
    public String _deviceToken;
    public Intent mainIntent;
    public Intent _clearTopIntent;
    public NotificationManager _notificationManager;
    public NotificationBuilder _badgeBuilder;
    public NotificationBuilder _inAppBuilder;
    public ScrollHandler _permissionCheck;
    public MultiActionTask _settingsLauncher;
    public androidx.activity.result.ActivityResultLauncher _permissionLauncher;

    /**
     * Keeps a scheduled, non-popup request from prompting for the permission more than once per
     * instance.
     */
    public boolean _permissionRequested;
    public boolean _badgeRestored;
    /**
     * While true, the next updateDeviceToken stores and reports its token even if it matches the
     * current one. Each store resets it to false.
     */
    public boolean _pushEnabled = true;

    public ValueCallback<Boolean> _permissionCallback;
    public ValueCallback<Boolean> _settingsCallback;

    /**
     * Each callback receives the new token and then the previous one.
     */
    public final ArrayList<BiConsumer<String, String>> _tokenChangeCallbacks = new ArrayList<>();

    public int requestCode = 1;

    public static void init(BaseActivity dActivity) {
        PushNotificationsManager instance = new PushNotificationsManager();
        PushNotificationsManager.instance = instance;
        instance._appContext = dActivity.getApplicationContext();
        AppPreferences preferences = AppPreferences.getInstance();
        // The token is loaded from preferences only when not already cached; a missing key yields
        // the empty string.
        if (preferences.cachedToken == null) {
            preferences.cachedToken = preferences.prefs.getString("pushDeviceToken", "");
        }
        instance._deviceToken = preferences.cachedToken;

        int appTargetVersion = dActivity.getApplicationContext()
                .getApplicationInfo()
                .targetSdkVersion;

        DebugLog.trace();

        // Initialize permission check
        WeakReference dWeakRef = new WeakReference<>(dActivity);
        // These helpers hold the activity only through a weak reference; _permissionCheck decides
        // whether the runtime prompt may be shown.
        instance._permissionCheck = new ScrollHandler(6, dWeakRef);
        instance._settingsLauncher = new MultiActionTask(5, dWeakRef, instance);
        // The permission result is delivered to a ResourceHelper built around this instance.
        instance._permissionLauncher = dActivity.registerForResult(new ResourceHelper(5, instance), new RequestPermissionContract());

        // Define notification channels
        instance._notificationManager = (NotificationManager)(dActivity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Three channels are created: the badge channel at minimum importance and the in-app and
        // default channels at high importance. Creating a channel whose id already exists leaves
        // its importance unchanged.
        instance._notificationManager.createNotificationChannel(new NotificationChannel(
                dActivity.getString(R.string.notification_badger_channel_id),
                dActivity.getString(R.string.notification_badger_channel_name),
                NotificationManager.IMPORTANCE_MIN
        ));
        instance._notificationManager.createNotificationChannel(new NotificationChannel(
                dActivity.getString(R.string.notification_inapp_channel_id),
                dActivity.getString(R.string.notification_inapp_channel_name),
                NotificationManager.IMPORTANCE_HIGH
        ));
        instance._notificationManager.createNotificationChannel(new NotificationChannel(
                dActivity.getString(R.string.notification_default_channel_id),
                dActivity.getString(R.string.notification_default_channel_name),
                NotificationManager.IMPORTANCE_HIGH
        ));

        // Badge and in-app notification builders
        instance._badgeBuilder = new NotificationBuilder(dActivity, dActivity.getString(R.string.notification_badger_channel_id));
        instance._inAppBuilder = new NotificationBuilder(dActivity, dActivity.getString(R.string.notification_inapp_channel_id));

        // Intents that open the main activity
        instance.mainIntent = new Intent(dActivity, MainActivity.class);
        // NEW_TASK with CLEAR_TOP makes a tap on the badge bring back the existing MainActivity,
        // clearing activities above it, rather than stacking another.
        instance._clearTopIntent = new Intent(dActivity, MainActivity.class);
        instance._clearTopIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
    }

    public static PushNotificationsManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("PushNotificationsManager not initialized");
        }
        return instance;
    }

    /**
     * A null payload gives null. A payload carrying "badge-updater-count" reposts the badge with
     * that count and sets _badgeRestored. Its "link" value, if any, is parsed and returned.
     */
    public Uri extractLinkUri(Bundle notifyPayload) {
        // Extract notifyPayload
        String linkUri = notifyPayload == null ? null : notifyPayload.getString("link");
        String currentUnreadCount = notifyPayload == null ? null : notifyPayload.getString("badge-updater-count");

        // Restore badge updater with count
        if (currentUnreadCount != null) {
            DebugLog.trace();
            // parseInt throws NumberFormatException if the count is not a plain integer.
            showBadgeCount(Integer.parseInt(currentUnreadCount));
            _badgeRestored = true;
        }

        // Check and return link if presented
        if (linkUri != null) {
            DebugLog.trace();
            return Uri.parse(linkUri);
        }

        return null;
    }

    /**
     * The first matching branch wins. Notifications already on leads to a token fetch and true.
     * Otherwise, on API 33+ with the permission check passing, the runtime prompt is shown, when a
     * popup is wanted or a scheduled request has not prompted yet. Otherwise, a popup means
     * opening settings. Otherwise, the token is cleared and false is reported.
     */
    public void requestNotificationPermission(boolean schedule, boolean showPopup, ValueCallback<Boolean> callbackRef) {
        if (new NotificationManagerWrapper(_appContext).manager.areNotificationsEnabled()) {
            DebugLog.trace();
            // A scheduled request forces the fetched token to be stored and reported even if it is
            // unchanged.
            if (schedule) _pushEnabled = true;
            fetchPushToken();
            if (callbackRef != null) callbackRef.onReceiveValue(true);
        }
        else if ((showPopup || (schedule && !_permissionRequested))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (Boolean) _permissionCheck.get()) {
            // The callback is kept so the permission result can be reported to it later, not here.
            _permissionCallback = callbackRef;
            _permissionRequested = true;
            _pushEnabled = true;
            DebugLog.trace();
            _permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        else if (showPopup) {
            DebugLog.trace();
            // As with the permission path, the callback is stored for a later result rather than
            // called now.
            _settingsCallback = callbackRef;
            _settingsLauncher.run();
        }
        else {
            DebugLog.trace();
            // Passing null clears the stored token. Callbacks are told only if the token was
            // non-null or _pushEnabled was still set.
            updateDeviceToken(null);
            if (callbackRef != null) callbackRef.onReceiveValue(false);
        }
    }

    /**
     * Gets the messaging instance under a lock on FirebaseMessaging.class. It takes the token task
     * from the instance-id source when one exists, or runs a fetch on the messaging init executor
     * that completes tokenSource. In both cases the result reaches a ScrollHandler built with this
     * manager.
     */
    public void fetchPushToken() {
        DebugLog.trace();
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(CoreApp.getDefault());
        }
        // Use the instance id source when present, else fetch the token on the messaging executor
        InstanceIdSource instanceIdSource = messaging.iid;
        Task tokenTask;
        if (instanceIdSource != null) {
            tokenTask = instanceIdSource.getTokenTask();
        } else {
            TaskCompletionSource tokenSource = new TaskCompletionSource<>();
            MultiActionTask fetchTask = new MultiActionTask(3, messaging, tokenSource);
            messaging.initExecutor.execute(fetchTask);
            tokenTask = tokenSource.task;
        }
        tokenTask.addOnCompleteListener(new ScrollHandler(7, this));
    }

    public void updateDeviceToken(String deviceToken) {
        String previousToken = _deviceToken;
        DebugLog.trace();
        // With _pushEnabled false, an unchanged token does nothing: "abc" followed by "abc" skips
        // the block. "abc" followed by "xyz", or null, stores it and notifies.
        if (_pushEnabled || !(Objects.equals(previousToken, deviceToken))) {
            _deviceToken = deviceToken;
            _pushEnabled = false;
            AppPreferences preferences = AppPreferences.getInstance();
            preferences.cachedToken = deviceToken;
            // A null token makes putString remove the key, so the next init reads back the empty
            // string.
            preferences.prefs.edit().putString("pushDeviceToken", deviceToken).apply();
            for (BiConsumer<String, String> listener : _tokenChangeCallbacks) {
                listener.accept(deviceToken, previousToken);
            }
        }
    }

    /**
     * cancelAll removes every notification this app has posted, so a count of 0 or less leaves
     * none. A count of 5 uses the plural unread text, and a count of 1 uses the singular one.
     */
    public void showBadgeCount(int badgeCount) {
        DebugLog.trace();
        _notificationManager.cancelAll();
        if (badgeCount > 0) {
            NotificationBuilder badgeBuilder = _badgeBuilder;
            String badgeCountText = badgeCount > 1
                    ? _appContext.getString(R.string.notification_unreads, PluralFormatter.format("", badgeCount))
                    : _appContext.getString(R.string.notification_unread);
            badgeBuilder.contentTitle = NotificationBuilder.limitLength(badgeCountText);
            badgeBuilder.contentText = NotificationBuilder.limitLength("");
            badgeBuilder.notification.icon = R.drawable.ic_notification;
            badgeBuilder.setAutoCancel(true);
            badgeBuilder.visibility = Notification.VISIBILITY_PRIVATE;
            badgeBuilder.number = badgeCount;
            badgeBuilder.contentIntent = null;
            Bundle badgeUpdaterPayload = new Bundle();
            badgeUpdaterPayload.putString("badge-updater-count", badgeCount + "");
            // The count travels in the tap intent so extractLinkUri can restore the badge when the
            // activity opens from it.
            _clearTopIntent = _clearTopIntent.replaceExtras(badgeUpdaterPayload);
            // With request code 0 and FLAG_UPDATE_CURRENT, the existing PendingIntent is reused
            // with the new extras rather than keeping the old count.
            _badgeBuilder.contentIntent = PendingIntent.getActivity(
                    _appContext,
                    0,
                    _clearTopIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            // A fixed id, so each call replaces the previous badge notification instead of adding
            // another.
            _notificationManager.notify(9999, _badgeBuilder.build());
        }
    }
}
