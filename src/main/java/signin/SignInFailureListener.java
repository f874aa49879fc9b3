/*
 * One-method callback that is handed the ConnectionOutcome of a failed sign-in.
 */
package signin;

import connection.ConnectionOutcome;

/**
 * Told when signing in to a client fails.
 */
public interface SignInFailureListener {
    void onSignInFailed(ConnectionOutcome result);
}
