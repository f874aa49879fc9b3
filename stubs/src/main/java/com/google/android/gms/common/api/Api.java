// Stand-in for Play services' Api with its options, client, client key and client builder types.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O extends Api.ApiOptions> {
    /**
     * Stores neither argument, unlike Play services' Api, whose constructor also takes a name.
     */
    public Api(AbstractClientBuilder<?, O> builder, ClientKey<?> key) {
    }

    public interface ApiOptions {
    }

    public interface Client {
    }

    public static final class ClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, ApiOptions apiOptions, ConnectionCallbacks callbacks, OnConnectionFailedListener listener);
    }
}
