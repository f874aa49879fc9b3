/*
 * Runnable that delivers one boolean to a target chosen by kind. Kinds 0 and 1 set a handler flag
 * on a WebBridge. Any other kind passes the flag to a SyncState. Target and flag are captured at
 * construction, so the value delivered is the one present when the task was created.
 */
package app.support;

import sync.SyncState;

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
        final boolean flag = this.flag;
        final Object target = this.target;
        switch (kind) {
            case 0:
                WebBridge webBridge = (WebBridge) target;
                DebugLog.trace();
                webBridge.attachmentCloseHandlerEnabled = flag;
                break;
            // Stores the flag and also forwards it to backButtonHandlerListener when one is set.
            case 1:
                WebBridge bridge = (WebBridge) target;
                DebugLog.trace();
                bridge.backButtonHandlerEnabled = flag;
                if (bridge.backButtonHandlerListener != null) {
                    bridge.backButtonHandlerListener.onReceiveValue(flag);
                }
                break;
            // Every kind other than 0 and 1 lands here, so the target must be a SyncState or the
            // cast throws ClassCastException.
            default:
                SyncState state = (SyncState) target;
                state.setState(flag);
                break;
        }
    }
}
