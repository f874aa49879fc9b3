// Stand-in for Play services' GoogleApiManager: one per process; the remote service accepts every call.
package a2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class d_2 implements Handler.Callback {
    private static d_2 instance;
    public final Handler m = new Handler(Looper.getMainLooper(), this);
    public final AtomicInteger i = new AtomicInteger();

    public static synchronized d_2 a() {
        if (instance == null || instance.m.getLooper() != Looper.getMainLooper()) {
            instance = new d_2();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 4) {
            return false;
        }
        // An API call: the service accepts it, so its task completes.
        ((signin.c0_2) msg.obj).a.source.a(null);
        return true;
    }
}
