// Stand-in for Firebase's FirebaseMessagingService: turns delivered message and new-token intents into the two callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // Both callbacks run synchronously on the main thread here, unlike the library, which
        // calls them on a background thread.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** A message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The registration token changed. */
    public void onNewToken(String token) {
    }
}
