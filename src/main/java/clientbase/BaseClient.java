/*
 * Declares the callback through which a client gets the ConnectionOutcome of its binding attempt.
 */
package clientbase;

import connection.ConnectionOutcome;

/**
 * Base of the service clients; holds the callbacks that report how binding went.
 */
public abstract class BaseClient {
    public interface ConnectionProgressCallbacks {
        void onServiceBindingReport(ConnectionOutcome outcome);
    }
}
