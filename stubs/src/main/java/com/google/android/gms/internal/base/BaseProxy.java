// Stand-in for Play services' binder proxy base.
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;

public class BaseProxy implements IInterface {
    private final IBinder remote;

    /**
     * Drops descriptor and kind; keeps only the binder.
     */
    public BaseProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
