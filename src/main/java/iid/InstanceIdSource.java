package iid;

import v2.w;

/**
 * A source that hands out the push token as a task.
 */
public interface InstanceIdSource {
    w<String> getTokenTask();
}
