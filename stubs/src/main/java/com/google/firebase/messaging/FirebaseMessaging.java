// Stand-in for Firebase Messaging: one instance per app; hands out a locally made registration token instead of asking the server.
package com.google.firebase.messaging;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    /** The token handed out by blockingGetToken(): made once per run; null makes blockingGetToken() fail as when the service cannot be reached. */
    public static volatile String token = UUID.randomUUID().toString();
    private static final Map<appcore.CoreApp, FirebaseMessaging> instances = new WeakHashMap<>();

    /** The legacy instance-id source; there is none here. */
    public final iid.InstanceIdSource iid = null;
    /** Runs token fetches; directly on the calling thread. */
    public final Executor initExecutor = Runnable::run;

    public static synchronized FirebaseMessaging getInstance(appcore.CoreApp app) {
        return instances.computeIfAbsent(app, key -> new FirebaseMessaging());
    }

    /** Returns the registration token (blocking). */
    public String blockingGetToken() throws IOException {
        String current = token;
        if (current == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return current;
    }
}
