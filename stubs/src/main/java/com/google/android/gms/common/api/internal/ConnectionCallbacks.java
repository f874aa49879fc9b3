// Stand-in for Play services' ConnectionCallbacks.
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {
}
