// Stand-in for the TaskApiCall that Play services' TaskApiCall.Builder builds.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public class BuiltTaskApiCall extends TaskApiCall {
    /**
     * Keeps none of its arguments.
     */
    public BuiltTaskApiCall(TaskApiCall.Builder<?, ?> builder, Feature[] features, boolean autoResolve) {
    }
}
