/*
 * Connection work is posted to a handler on the given looper; the client map is concurrent, so
 * lookups from other threads need no lock.
 */
package signin;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Owns the connection of each registered client key; connection work runs on its handler.
 */
public final class ApiManager {
    public final Handler handler;
    /**
     * ClientKey does not override equals, so lookups match only the exact key object that was
     * registered.
     */
    public final Map<ClientKey<?>, ClientConnection> clients = new ConcurrentHashMap<>();

    public ApiManager(Looper looper) {
        this.handler = new Handler(looper);
    }
}
