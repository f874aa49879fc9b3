// Stand-in for Play services' GmsClient: describes the service; binds nothing.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public abstract class GmsClient implements Api.Client {
    /**
     * Stores none of its arguments and binds no service, unlike Play services' GmsClient, which
     * connects when asked.
     */
    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
    }

    /** Whether the service is looked up dynamically. */
    public abstract boolean getUseDynamicLookup();

    /** Lowest service apk version. */
    public abstract int getMinApkVersion();

    /** Wraps the service binder. */
    public abstract IInterface createServiceInterface(IBinder binder);

    /** Features the service must offer. */
    public abstract Feature[] getApiFeatures();

    /** Action that starts the service. */
    public abstract String getStartServiceAction();

    /** Extra arguments of the service request. */
    public abstract Bundle getGetServiceRequestExtraArgs();

    /** Descriptor of the service interface. */
    public abstract String getServiceDescriptor();
}
