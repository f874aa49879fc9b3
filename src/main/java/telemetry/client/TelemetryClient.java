/*
 * Client for the telemetry service. The static API definition pairs TelemetryClientFactory with a
 * new client key, and sendTelemetry wraps one TelemetryData in a task call that the shared API
 * manager runs on its handler thread. The caller receives a Task tied to that call rather than a
 * direct result.
 */
package telemetry.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BuiltTaskApiCall;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.QueuedApiCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskApiCallRunner;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.internal.service.TelemetryRemoteCall;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.TelemetryFeatures;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> {
    public static final Api<TelemetryLoggingOptions> TELEMETRY_API;

    static {
        Api.ClientKey key = new Api.ClientKey<>();
        TELEMETRY_API = new Api<>(new TelemetryClientFactory(), key);
    }

    public TelemetryClient(Context context) {
        super(context, TELEMETRY_API, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task sendTelemetry(TelemetryData data) {
        TaskApiCall.Builder builder = new TaskApiCall.Builder<>();
        // The call declares the CLIENT_TELEMETRY feature it needs from the service.
        Feature[] features = {TelemetryFeatures.CLIENT_TELEMETRY};
        builder.remoteCall = new TelemetryRemoteCall(data);
        BuiltTaskApiCall call = new BuiltTaskApiCall(builder, features, false);
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        GoogleApiManager manager = this.apiManager;
        // getClass() only forces a null check, so a missing manager throws here before anything is
        // queued.
        manager.getClass();
        Handler handler = manager.handler;
        // The runner holds the completion source, so the caller's Task is settled through
        // taskSource when the call runs.
        TaskApiCallRunner task = new TaskApiCallRunner<>(call, taskSource, settings);
        // Hand the call over to the API manager's handler.
        handler.sendMessage(handler.obtainMessage(4, new QueuedApiCall(task, manager.sequence.get(), this)));
        // Returned before the handler processes the message, so callers must observe the Task for
        // the outcome.
        return taskSource.task;
    }
}
