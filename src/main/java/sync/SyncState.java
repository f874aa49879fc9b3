/*
 * Boolean flag whose writes, from any instance, are serialized on the single static lock object.
 */
package sync;

/**
 * A flag written under one shared lock.
 */
public final class SyncState {
    public static final Object lock = new Object();
    public boolean state;

    public void setState(boolean state) {
        synchronized (lock) {
            this.state = state;
        }
    }
}
