/*
 * Both callbacks test PushNotificationsManager.instance on the service thread and then post a task
 * to the main looper, so the work runs later as its own main-thread message. A new token goes to
 * WarningLogRunnable, a received message to MultiActionTask.
 */
package com.qualelix.skoolcommunities.assistants;

import android.os.Handler;
import android.os.Looper;

import app.fragment.strictmode.MultiActionTask;
import app.support.PushNotificationsManager;
import app.support.WarningLogRunnable;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages and token changes on a worker thread and hands them to the main looper,
 * because both end at the web view or the notification manager. Until an activity has set up
 * PushNotificationsManager there is nothing to hand them to, so they are dropped; the token is
 * fetched again on the next enable or query.
 */
public class PushNotificationsListener extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        if (PushNotificationsManager.instance == null) return;
        // The token is captured in the task; the 1 is passed through as given.
        new Handler(Looper.getMainLooper()).post(new WarningLogRunnable(token, 1));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (PushNotificationsManager.instance == null) return;
        // The message and its notification part are passed separately; getNotification is null for
        // a data-only message, so the task gets null there.
        new Handler(Looper.getMainLooper()).post(new MultiActionTask(4, message, message.getNotification()));
    }
}
