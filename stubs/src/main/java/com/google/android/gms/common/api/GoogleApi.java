// Stand-in for Play services' GoogleApi: a client of one API, served by the process's API manager.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public class GoogleApi<O extends Api.ApiOptions> {
    protected final GoogleApiManager apiManager;
    protected final Settings settings;

    /**
     * Ignores context and api, which Play services' GoogleApi keeps.
     */
    public GoogleApi(Context context, Api<O> api, Settings settings) {
        this.apiManager = GoogleApiManager.getInstance();
        this.settings = settings;
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
