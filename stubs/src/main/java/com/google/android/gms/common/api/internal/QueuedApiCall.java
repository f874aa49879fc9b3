// Stand-in for Play services' queued API call: the call's runner, the manager's sequence and the client.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApi;

public class QueuedApiCall {
    public final TaskApiCallRunner<?> runner;

    /**
     * Keeps only the runner; sequence and api are dropped.
     */
    public QueuedApiCall(TaskApiCallRunner<?> runner, int sequence, GoogleApi<?> api) {
        this.runner = runner;
    }
}
