/*
 * Per-client listener for an API manager, which the manager looks up by apiKey. Binding reports
 * are posted to the manager's handler as ConnectionReportTask objects. Sign-in failures disconnect
 * the client and report the failure through the manager's connection entry. The resolving,
 * signInResult and scopes fields start as false, null and null.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import api.ApiDefinition;

import clientbase.AccountAccessor;
import clientbase.BaseClient;
import clientbase.Checks;

import connection.ConnectionOutcome;

import java.util.Set;

public final class SignInConnectionListener implements BaseClient.ConnectionProgressCallbacks, SignInFailureListener {
    public final ApiManager host;
    public final ClientKey<?> apiKey;
    public final ApiDefinition.Client client;
    public boolean resolving;
    public AccountAccessor signInResult;
    public Set<Scope> scopes;

    public SignInConnectionListener(ApiManager googleApiManager, ApiDefinition.Client client, ClientKey<?> apiKey) {
        this.host = googleApiManager;
        this.signInResult = null;
        this.scopes = null;
        this.resolving = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    @Override
    public final void onServiceBindingReport(ConnectionOutcome connectionResult) {
        // Posting moves the report onto the manager's handler thread rather than handling it on
        // the calling thread.
        this.host.handler.post(new ConnectionReportTask(this, connectionResult));
    }

    public final void onSignInFailed(ConnectionOutcome result) {
        // If no connection is registered for this key, the failure is ignored.
        ClientConnection host = this.host.clients.get(this.apiKey);
        if (host != null) {
            Checks.checkHandlerThread(host.manager.handler);
            ApiDefinition.Client client = host.client;
            String name = client.getClass().getName();
            String resultText = String.valueOf(result);
            // The capacity of 25 covers the two literal pieces: 19 characters in "onSignInFailed
            // for " plus 6 in " with ".
            client.disconnect(new StringBuilder(name.length() + 25 + resultText.length()).append("onSignInFailed for ").append(name).append(" with ")
                    .append(resultText).toString());
            host.onConnectionFailed(result, null);
        }
    }
}
