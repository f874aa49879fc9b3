/*
 * Hands out the push token asynchronously; callers add listeners to the returned Task.
 */
package iid;

import com.google.android.gms.tasks.Task;

/**
 * A source that hands out the push token as a task.
 */
public interface InstanceIdSource {
    Task<String> getTokenTask();
}
