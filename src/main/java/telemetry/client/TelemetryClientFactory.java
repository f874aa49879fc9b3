package telemetry.client;

import signin.i_2;

import android.content.Context;
import android.os.Looper;

import b2.p_2;

/**
 * Builds the service client behind TELEMETRY_API from the options given when the API is used.
 */
public final class TelemetryClientFactory extends z1.a_2.a_3<TelemetryServiceClient, p_2> {
    @Override
    public final z1.a_2.e_2 a(Context context, Looper looper, b2.c settings, z1.a_2.c apiOptions, a2.c callbacks, i_2 listener) {
        // The cast relies on the options always being p_2, as the type parameter declares.
        p_2 options = (p_2) apiOptions;
        return new TelemetryServiceClient(context, looper, settings, options, callbacks, listener);
    }
}
