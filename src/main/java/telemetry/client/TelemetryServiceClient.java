/*
 * GMS service client for client telemetry. It binds through the start action, wraps the returned
 * binder in TelemetryServiceProxy, and puts the options' api name into the service request extras.
 * Dynamic lookup is enabled and a minimum service version is declared for the connection.
 */
package telemetry.client;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.TelemetryFeatures;

/**
 * Service client for telemetry; the descriptor in createServiceInterface and getServiceDescriptor must match TelemetryServiceProxy's.
 */
public final class TelemetryServiceClient extends GmsClient {
    public final TelemetryLoggingOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        super(context, looper, 270, settings, callbacks, listener);
        // Kept for getGetServiceRequestExtraArgs, which reads the api name on each service
        // request.
        this.options = options;
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy proxy;
        // A null binder yields a null interface rather than a proxy.
        if (iBinder == null) {
            proxy = null;
        } else {
            // When the binder lives in this process and already is a TelemetryServiceProxy, that
            // object is reused; any other binder is wrapped in a new proxy.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (localInterface instanceof TelemetryServiceProxy) {
                proxy = (TelemetryServiceProxy) localInterface;
            } else {
                proxy = new TelemetryServiceProxy(iBinder);
            }
        }
        return proxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.ALL_FEATURES;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryLoggingOptions options = this.options;
        // getClass() forces a null check, so missing options throw here.
        options.getClass();
        Bundle bundle = new Bundle();
        String api = options.api;
        // A null api leaves the bundle empty, so the method never returns null.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must stay equal to the descriptor queried in createServiceInterface and the one
        // TelemetryServiceProxy passes to its base class.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }
}
