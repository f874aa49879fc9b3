/*
 * Builds the service client that the telemetry API connects through, passing context, looper,
 * settings, callbacks and listener straight on to TelemetryServiceClient.
 */
package telemetry.client;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public final class TelemetryClientFactory extends Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions apiOptions, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        // The cast relies on the options always being TelemetryLoggingOptions, as the type parameter declares.
        TelemetryLoggingOptions options = (TelemetryLoggingOptions) apiOptions;
        // A new client is created on every call; the factory itself keeps no state.
        return new TelemetryServiceClient(context, looper, settings, options, callbacks, listener);
    }
}
