package app.support;

import sync.SyncState;

/**
 * kind picks both the action and the type target is cast to: 0 and 1 expect WebBridge, any other
 * value expects SyncState. A mismatch throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        final boolean b = this.flag;
        final Object o = this.target;
        switch (kind) {
            case 0:
                WebBridge webBridge = (WebBridge) o;
                DebugLog.trace();
                webBridge.isReady = b;
                break;
            // Stores the flag and also forwards it to pushManager when one is set.
            case 1:
                WebBridge bridge = (WebBridge) o;
                DebugLog.trace();
                bridge.isAttached = b;
                if (bridge.pushManager != null) {
                    bridge.pushManager.onReceiveValue(b);
                }
                break;
            default:
                SyncState state = (SyncState) o;
                Object lock = SyncState.lock;
                state.setState(b);
                break;
        }
    }
}
