/*
 * Checks SignInConnectionListener against an ApiManager whose clients map holds one
 * ClientConnection under a fixed key. The client records every reason string it is given. A
 * sign-in failure for the registered key reaches the client as one formatted message, and the
 * connection keeps that outcome as its last failure. Binding reports are queued on the manager's
 * handler and take effect only once its looper runs. A sign-in failure raised away from the
 * manager's looper thread is rejected.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import api.ApiDefinition;

import connection.ConnectionOutcome;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInConnectionListenerTest {
    private final List<String> reasons = new ArrayList<>();
    /**
     * The client only appends what it receives, so reasons holds the reports in arrival order.
     */
    private final ApiDefinition.Client client = reasons::add;
    private final ClientKey<Object> key = new ClientKey<>();
    private final ConnectionOutcome failed = new ConnectionOutcome(4);

    private ClientConnection register(ApiManager manager) {
        ClientConnection connection = new ClientConnection(manager, client);
        manager.clients.put(key, connection);
        return connection;
    }

    @Test
    public void signInFailureDisconnectsThenReports() {
        ApiManager manager = new ApiManager(Looper.getMainLooper());
        ClientConnection connection = register(manager);
        // A fresh ClientKey has no entry in manager.clients, so this failure leaves reasons empty.
        new SignInConnectionListener(manager, client, new ClientKey<>()).onSignInFailed(failed);
        assertTrue(reasons.isEmpty());

        new SignInConnectionListener(manager, client, key).onSignInFailed(failed);
        assertEquals(List.of("onSignInFailed for " + client.getClass().getName() + " with " + failed), reasons);
        assertSame(failed, connection.lastFailure);
    }

    @Test
    public void bindingReportIsHandledOnTheManagersHandler() {
        ApiManager manager = new ApiManager(Looper.getMainLooper());
        ClientConnection connection = register(manager);
        SignInConnectionListener listener = new SignInConnectionListener(manager, client, key);
        listener.onServiceBindingReport(new ConnectionOutcome(0));
        listener.onServiceBindingReport(failed);
        // Both reports were only posted, so until the main looper runs neither has changed the
        // listener or the connection.
        assertFalse(listener.resolving);
        assertNull(connection.lastFailure);

        // Robolectric's idle() runs the tasks posted so far on this thread, and after it the
        // failing report has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.resolving);
        assertSame(failed, connection.lastFailure);
    }

    @Test
    public void signInFailureOffTheHandlerThreadIsRefused() {
        HandlerThread thread = new HandlerThread("connections");
        thread.start();
        ApiManager manager = new ApiManager(thread.getLooper());
        register(manager);
        // The test body runs on the main thread, not the manager's HandlerThread, so the call
        // throws.
        assertThrows(IllegalStateException.class,
                () -> new SignInConnectionListener(manager, client, key).onSignInFailed(failed));
        thread.quit();
    }
}
