package telemetry.client;

import signin.i_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import b2.f_2;
import b2.p_2;

/**
 * Service client for telemetry; the descriptor in r and y must match TelemetryServiceProxy's.
 */
public final class TelemetryServiceClient extends f_2 {
    public final p_2 options;

    public TelemetryServiceClient(Context context, Looper looper, b2.c settings, p_2 options, a2.c callbacks, i_2 listener) {
        super(context, looper, 270, settings, callbacks, listener);
        this.options = options;
    }

    @Override
    public final boolean A() {
        return true;
    }

    @Override
    public final int g() {
        return 203400000;
    }

    @Override
    public final IInterface r(IBinder iBinder) {
        TelemetryServiceProxy proxy;
        // A null binder gives null, not a proxy wrapping nothing.
        if (iBinder == null) {
            proxy = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // Reuses the local object when it already is a proxy, otherwise wraps the binder in a
            // new proxy.
            if (localInterface instanceof TelemetryServiceProxy) {
                proxy = (TelemetryServiceProxy) localInterface;
            } else {
                proxy = new TelemetryServiceProxy(iBinder);
            }
        }
        return proxy;
    }

    @Override
    public final y1.d_2[] t() {
        return l2.d_2.b;
    }

    @Override
    public final String z() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final Bundle v() {
        p_2 options = this.options;
        // Throws NullPointerException if the client was built without options.
        options.getClass();
        Bundle bundle = new Bundle();
        String api = options.a;
        // With no api name the key is left out of the bundle instead of being stored as null.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String y() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }
}
