// Stand-in for Play services' telemetry RemoteCall that logs one record.
package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.internal.TelemetryData;

public class TelemetryRemoteCall {
    /**
     * Ignores data.
     */
    public TelemetryRemoteCall(TelemetryData data) {
    }
}
