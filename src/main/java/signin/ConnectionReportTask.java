/*
 * Runs on the handler that the report is posted to and looks up the connection through the
 * listener's host map.
 */
package signin;

import connection.ConnectionOutcome;

/**
 * Handles a binding report on the manager's handler: a success marks the listener bound, a
 * failure goes to the key's connection. A key with no connection drops the report.
 */
public final class ConnectionReportTask implements Runnable {
    private final SignInConnectionListener listener;
    private final ConnectionOutcome outcome;

    public ConnectionReportTask(SignInConnectionListener listener, ConnectionOutcome outcome) {
        this.listener = listener;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        // The lookup uses the listener's apiKey in its host manager's map.
        ClientConnection connection = listener.host.clients.get(listener.apiKey);
        if (connection == null) {
            return;
        }
        if (outcome.isSuccess()) {
            // Success only sets the flag; a connection's stored failure is left as it is.
            listener.resolving = true;
        } else {
            // A report carries no exception, so the cause is null.
            connection.onConnectionFailed(outcome, null);
        }
    }
}
