// Stand-in for Play services' TelemetryLoggingOptions: the name of the API that logs.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

public class TelemetryLoggingOptions implements Api.ApiOptions {
    public final String api;

    public TelemetryLoggingOptions(String api) {
        this.api = api;
    }
}
