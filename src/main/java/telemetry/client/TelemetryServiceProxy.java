package telemetry.client;

import android.os.IBinder;

import com.google.android.gms.internal.base.BaseProxy;

/**
 * Binder proxy for the client telemetry service.
 */
public final class TelemetryServiceProxy extends BaseProxy {
    /**
     * Wraps a remote binder; the descriptor string must stay identical to the one
     * TelemetryServiceClient uses in createServiceInterface and getServiceDescriptor.
     */
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }
}
