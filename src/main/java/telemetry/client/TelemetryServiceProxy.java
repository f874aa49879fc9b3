package telemetry.client;

import android.os.IBinder;

/**
 * Binder proxy for the client telemetry service.
 */
public final class TelemetryServiceProxy extends l2.a_2 {
    /**
     * Wraps a remote binder; the descriptor string must stay identical to the one
     * TelemetryServiceClient uses in r and y.
     */
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }
}
