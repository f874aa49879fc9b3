/*
 * Ties one client to its manager; the manager's report task stores failures here.
 */
package signin;

import api.ApiDefinition;

import connection.ConnectionOutcome;

/**
 * The manager's connection to one client; it keeps the last failure reported for it.
 */
public final class ClientConnection {
    public final ApiManager manager;
    public final ApiDefinition.Client client;
    public ConnectionOutcome lastFailure;

    public ClientConnection(ApiManager manager, ApiDefinition.Client client) {
        this.manager = manager;
        this.client = client;
    }

    public void onConnectionFailed(ConnectionOutcome result, Exception cause) {
        // The cause is not kept, and a later failure replaces the earlier one.
        this.lastFailure = result;
    }
}
