// Stand-in for Play services' runner of a TaskApiCall: the source its result goes to.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskApiCallRunner<R> {
    public final TaskCompletionSource<R> source;

    /**
     * Ignores call and mapper; keeps only the source.
     */
    public TaskApiCallRunner(TaskApiCall call, TaskCompletionSource<R> source, Object mapper) {
        this.source = source;
    }
}
