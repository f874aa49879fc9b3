/*
 * Drives the push-notification flow end to end under Robolectric: page-bridge calls that enable or
 * query notifications, Firebase token and message intents fed to PushNotificationsListener, and
 * notification taps delivered to MainActivity. The Host.Scripts shadow records every script the
 * app evaluates, so tests assert on the last script that names a page function or on how many
 * scripts named it. Host.idle drains queued work between steps, and its millisecond form advances
 * the clock for timed steps. reset runs after each test, emptying the recorded scripts and
 * restoring any Firebase token a test replaced.
 */
package com.qualelix.skoolcommunities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import app.support.AppPreferences;
import app.support.PushNotificationsManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.qualelix.skoolcommunities.assistants.PushNotificationsListener;
import com.qualelix.skoolcommunities.ui.activities.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Scripts.class)
public class PushJobsTest {
    /**
     * Captured when the test instance is built, before any test overwrites the static token, so
     * reset can put it back and assertions can match the token a fetch returns.
     */
    private final String token = FirebaseMessaging.token;

    @After
    public void reset() {
        // The recorded scripts are static and shared, so without clearing them script and count
        // would also see the previous test's calls.
        Host.Scripts.all.clear();
        FirebaseMessaging.token = token;
    }

    /** The last script that names fn, or "" for none. */
    private static String script(String fn) {
        String last = "";
        // Matching is by substring, so fn can be a function name or any fragment such as a token
        // value.
        for (String s : Host.Scripts.all) if (s.contains(fn)) last = s;
        return last;
    }

    /**
     * Counts every recorded script that contains fn, so a test can prove a call happened exactly
     * once or never; for example, count("tok-3") stays 0.
     */
    private static int count(String fn) {
        int n = 0;
        for (String s : Host.Scripts.all) if (s.contains(fn)) n++;
        return n;
    }

    private static NotificationManager notifications(Host host) {
        return host.activity.getSystemService(NotificationManager.class);
    }

    /** Firebase starts the service with the intent; pairs are the message's extras. */
    private static void deliver(String action, String... pairs) {
        Intent intent = new Intent(action);
        // pairs must alternate key and value and have an even length; an odd length reads past the
        // end of the array.
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        // startCommand makes the service handle the intent the way Firebase would deliver it, and
        // Host.idle then lets its posted work reach the page and the notification manager.
        Robolectric.buildService(PushNotificationsListener.class, intent).create().startCommand(0, 1);
        Host.idle();
    }

    private static void message(String... data) {
        // The eight leading entries make the intent a notification message from sender 42 with
        // title Ann and body replied. Data pairs follow them, so a call with no data still carries
        // a displayable notification.
        String[] pairs = new String[data.length + 8];
        System.arraycopy(new String[]{"gcm.n.e", "1", "gcm.n.title", "Ann", "gcm.n.body", "replied", "from", "42"}, 0, pairs, 0, 8);
        System.arraycopy(data, 0, pairs, 8, data.length);
        deliver("com.google.android.c2dm.intent.RECEIVE", pairs);
    }

    @Test
    public void enableWithNotificationsAllowedFetchesTheTokenAndAnswersTrue() {
        Host host = Host.start(null);
        host.bridge.enablePushNotifications(false);
        Host.idle();

        // With notifications already enabled, the page gets true and the fetched token, and no
        // permission prompt appears.
        assertTrue(script("enablePushNotificationsCallback").contains("fn(true)"));
        assertTrue(script("updatePushNotificationsDeviceTokenForUser").contains("{ token: '" + token + "', platform: 'android' }"));
        assertNull(shadowOf(host.activity).getLastRequestedPermission());
    }

    @Test
    public void enableWithoutNotificationsAsksForThePermissionOrOpensTheSettings() {
        Host host = Host.start(null);
        shadowOf(notifications(host)).setNotificationsEnabled(false);
        host.bridge.enablePushNotifications(false);
        Host.idle();
        // With notifications off, nothing reaches the page until the permission answer arrives.
        assertEquals("", script("enablePushNotificationsCallback"));
        String[] asked = host.answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals("android.permission.POST_NOTIFICATIONS", asked[0]);
        assertTrue(script("enablePushNotificationsCallback").contains("fn(true)"));
        assertTrue(script("updatePushNotificationsDeviceTokenForUser").contains(token));

        // Asked once already: unforced, the page is told no and the token goes.
        host.bridge.enablePushNotifications(false);
        Host.idle();
        assertTrue(script("enablePushNotificationsCallback").contains("fn(false)"));
        assertTrue(script("removePushNotificationsDeviceTokenForUser").contains(token));
        assertNull(AppPreferences.getInstance().prefs.getString("pushDeviceToken", null));

        // Forced, it asks again each time: a refusal answers false, a grant true.
        host.bridge.enablePushNotifications(true);
        Host.idle();
        host.answerPermissions(PackageManager.PERMISSION_DENIED);
        // Three answers so far: the grant, the unforced refusal and this denial.
        assertEquals(3, count("enablePushNotificationsCallback"));
        assertTrue(script("enablePushNotificationsCallback").contains("fn(false)"));
        host.bridge.enablePushNotifications(true);
        Host.idle();
        host.answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals(4, count("enablePushNotificationsCallback"));
        assertTrue(script("enablePushNotificationsCallback").contains("fn(true)"));

        // Before Android 13 forced opens the app's notification settings; coming back answers.
        int sdk = Build.VERSION.SDK_INT;
        // The app opens the settings screen instead of asking only below API 33. SDK_INT is
        // static, so it is restored in finally to keep later steps and tests on the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            host.bridge.enablePushNotifications(true);
            Host.idle();
            Intent settings = shadowOf(host.activity).getNextStartedActivity();
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
            assertEquals(host.activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
            // Opening settings gives no answer yet, so the count stays at four until the activity
            // resumes.
            assertEquals(4, count("enablePushNotificationsCallback"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        shadowOf(notifications(host)).setNotificationsEnabled(true);
        // Returning from settings is simulated by a pause and resume after notifications are
        // enabled, and that produces the pending answer.
        host.controller.pause().resume();
        Host.idle();
        assertTrue(script("enablePushNotificationsCallback").contains("fn(true)"));
        assertTrue(script("updatePushNotificationsDeviceTokenForUser").contains(token));
    }

    @Test
    public void queryAnswersWithoutAsking() {
        Host host = Host.start(null);
        host.bridge.queryPushNotificationsEnabled();
        Host.idle();
        assertTrue(script("queryPushNotificationsEnabledCallback").contains("fn(true)"));

        shadowOf(notifications(host)).setNotificationsEnabled(false);
        host.bridge.queryPushNotificationsEnabled();
        Host.idle();
        assertTrue(script("queryPushNotificationsEnabledCallback").contains("fn(false)"));
        // Querying never prompts for permission or opens settings, even when notifications are
        // off.
        assertNull(shadowOf(host.activity).getLastRequestedPermission());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void newTokenGoesToThePageAndIsStored() {
        Host host = Host.start(null);
        // The NEW_TOKEN intent carries the new token in the extra named token.
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token", "tok-2");
        assertTrue(script("updatePushNotificationsDeviceTokenForUser").contains("{ token: 'tok-2', platform: 'android' }"));
        assertEquals("tok-2", AppPreferences.getInstance().prefs.getString("pushDeviceToken", null));

        // A failed fetch keeps the stored token; a cleared one is removed for the user.
        FirebaseMessaging.token = null;
        host.bridge.queryPushNotificationsEnabled();
        Host.idle();
        assertEquals(1, count("updatePushNotificationsDeviceTokenForUser"));
        shadowOf(notifications(host)).setNotificationsEnabled(false);
        host.bridge.queryPushNotificationsEnabled();
        Host.idle();
        assertTrue(script("removePushNotificationsDeviceTokenForUser").contains("{ token: 'tok-2', platform: 'android' }"));
        // Removal happens once, and it names the stored token in the same object form that updates
        // use.
        assertEquals(1, count("removePushNotificationsDeviceTokenForUser"));
    }

    @Test
    public void incomingMessageAsksThePageThenShowsItForFiveSeconds() {
        Host host = Host.start(null);
        // The data pairs are serialized to JSON and passed to the page's
        // shouldShowInAppPushNotification, and nothing is posted until the page answers.
        message("link", "https://www.app.example/posts/1", "type", "comment", "google.message_id", "m1");
        assertTrue(script("shouldShowInAppPushNotification").contains("return fn(JSON.parse('{"));
        assertTrue(script("shouldShowInAppPushNotification").contains("\"type\":\"comment\""));
        assertTrue(shadowOf(notifications(host)).getAllNotifications().isEmpty());

        // Answering "true" through the last evaluateJavascript callback posts the notification.
        host.web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        StatusBarNotification[] shown = notifications(host).getActiveNotifications();
        assertEquals(1, shown.length);
        Notification notification = shown[0].getNotification();
        assertEquals("in_app", notification.getChannelId());
        assertEquals("Ann", shadowOf(notification).getContentTitle());
        assertEquals("replied", shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://www.app.example/posts/1", tap.getStringExtra("link"));
        assertEquals("comment", tap.getStringExtra("type"));
        // Only the message's data keys reach the tap intent; the sender, message id and
        // notification keys are left out.
        assertFalse(tap.hasExtra("from") || tap.hasExtra("google.message_id") || tap.hasExtra("gcm.n.title"));

        // A later message gets a tap of its own, so the earlier one's keeps its extras.
        message("link", "https://www.app.example/posts/2");
        host.web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        shown = notifications(host).getActiveNotifications();
        assertEquals(2, shown.length);
        // Because the two PendingIntents are distinct, the second message's extras cannot replace
        // the first's.
        assertNotSame(shown[0].getNotification().contentIntent, shown[1].getNotification().contentIntent);

        // Five seconds later both in-app notifications have been cancelled.
        Host.idle(5000);
        assertEquals(0, notifications(host).getActiveNotifications().length);
    }

    @Test
    public void incomingMessageRules() {
        Host host = Host.start(null);
        message("type", "debug_force_false");
        // An answer of false keeps the message from being shown.
        host.web.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals(0, notifications(host).getActiveNotifications().length);

        // Without data it shows at once, each time under a new id.
        message();
        message();
        // Messages without data skip the page question, so only the first test message's query is
        // recorded.
        assertEquals(1, count("shouldShowInAppPushNotification"));
        StatusBarNotification[] shown = notifications(host).getActiveNotifications();
        assertEquals(2, shown.length);
        assertNotEquals(shown[0].getId(), shown[1].getId());

        // Data only is dropped; so is everything before the manager is set up.
        deliver("com.google.android.c2dm.intent.RECEIVE", "type", "comment");
        // With the manager singleton cleared, both the notification message and the new token are
        // ignored. The notification count stays at two, the page is not asked again and tok-3
        // never appears in a script.
        PushNotificationsManager.instance = null;
        message();
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token", "tok-3");
        assertEquals(2, notifications(host).getActiveNotifications().length);
        assertEquals(1, count("shouldShowInAppPushNotification"));
        assertEquals(0, count("tok-3"));
    }

    /**
     * Imitates the intent a notification tap sends: the link to open, a badge count as a string,
     * and the data type.
     */
    private static Intent tap() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", "https://www.app.example/posts/7")
                .putExtra("badge-updater-count", "3")
                .putExtra("type", "comment");
    }

    @Test
    public void tapBringingTheAppBackOpensTheLinkRestoresTheBadgeAndTellsThePage() {
        Host host = Host.start(null);
        host.controller.newIntent(tap());
        Host.idle();

        assertEquals("https://www.app.example/posts/7", host.url());
        // The badge count string "3" becomes the number on notification 9999.
        assertEquals(3, shadowOf(notifications(host)).getNotification(9999).number);
        String selected = script("didSelectInAppPushNotification");
        // The selected data is JSON escaped inside a string literal, which is why each quote has a
        // backslash before it.
        assertTrue(selected, selected.contains("\\\"type\\\":\\\"comment\\\""));

        host.pageLoaded();
        Host.idle(1000);
        host.pageLoaded();
        Host.idle(1000);
        // Across two page loads one second apart, the script naming the notifications button runs
        // only once.
        assertEquals(1, count("data-testid=notifications-button"));
    }

    @Test
    public void tapStartingTheAppTellsThePageOnceItsFirstPageHasLoaded() {
        Host host = Host.create(tap());
        host.pageLoaded();
        // On a cold start, the selection waits for the first page load plus a delay, so right
        // after the load nothing has been sent yet.
        assertEquals(0, count("didSelectInAppPushNotification"));

        // After 600 ms the link is loaded and the page is told of the selection; a further page
        // load does not repeat it.
        Host.idle(600);
        assertEquals("https://www.app.example/posts/7", host.url());
        assertTrue(script("didSelectInAppPushNotification").contains("\\\"type\\\":\\\"comment\\\""));
        host.pageLoaded();
        assertEquals(1, count("didSelectInAppPushNotification"));
        assertEquals(3, shadowOf(notifications(host)).getNotification(9999).number);
    }
}
