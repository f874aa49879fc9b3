/*
 * Throws IllegalStateException unless called on the handler's looper thread; a thread with no
 * looper fails too, since myLooper is then null.
 */
package clientbase;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread checks for connection work.
 */
public final class Checks {
    public static void checkHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }
}
