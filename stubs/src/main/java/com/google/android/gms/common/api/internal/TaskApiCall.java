// Stand-in for Play services' TaskApiCall and its Builder.
package com.google.android.gms.common.api.internal;

public abstract class TaskApiCall {
    /**
     * Has no build(), unlike Play services' Builder.
     */
    public static final class Builder<A, R> {
        /** The remote call. */
        public Object remoteCall;
    }
}
