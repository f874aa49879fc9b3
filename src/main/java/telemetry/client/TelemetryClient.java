package telemetry.client;

import signin.c0_2;
import signin.h0_2;
import signin.j0_2;
import signin.j_2;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.q_2;

import b2.o_2;
import b2.p_2;

import v2.w;

/**
 * Client entry point; TELEMETRY_API pairs the factory with a new key, created once when the class
 * loads.
 */
public final class TelemetryClient extends z1.c<p_2> {
    public static final z1.a_2<p_2> TELEMETRY_API;

    static {
        z1.a_2.f_2 key = new z1.a_2.f_2<>();
        TELEMETRY_API = new z1.a_2<>(new TelemetryClientFactory(), key);
    }

    public TelemetryClient(Context context) {
        super(context, TELEMETRY_API, z1.c.a_2.b);
    }

    /**
     * Queues the call on the API manager's handler and returns the task at once; the task
     * completes later with the result.
     */
    public final w sendTelemetry(o_2 data) {
        j_2.a_2 builder = new j_2.a_2<>();
        y1.d_2[] features = {l2.d_2.a};
        builder.a = new q_2(data);
        h0_2 call = new h0_2(builder, features, false);
        v2.j_2 taskSource = new v2.j_2<>();
        a2.d_2 manager = this.h;
        // A null manager throws NullPointerException here, before any message is queued.
        manager.getClass();
        Handler handler = manager.m;
        j0_2 task = new j0_2<>(call, taskSource, g);
        // Hand the call over to the API manager's handler.
        handler.sendMessage(handler.obtainMessage(4, new c0_2(task, manager.i.get(), this)));
        return taskSource.a;
    }
}
