// Stand-in for Play services' GoogleApiManager: one per process; the remote service accepts every call.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class GoogleApiManager implements Handler.Callback {
    private static GoogleApiManager instance;
    /**
     * Runs on the main looper; Play services' manager uses its own background thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final AtomicInteger sequence = new AtomicInteger();

    public static synchronized GoogleApiManager getInstance() {
        if (instance == null || instance.handler.getLooper() != Looper.getMainLooper()) {
            instance = new GoogleApiManager();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 4) {
            return false;
        }
        // An API call: the service accepts it, so its task completes.
        ((QueuedApiCall) msg.obj).runner.source.setResult(null);
        return true;
    }
}
