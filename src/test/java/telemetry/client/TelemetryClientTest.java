/*
 * Checks TelemetryClient and the client its factory builds, using Robolectric's main looper.
 * Sending telemetry returns a task that stays pending until the main looper runs its queued work,
 * and then it succeeds. The built TelemetryServiceClient puts the logging options' api name into
 * its service-request extras only when one is given. It turns a binder into a service interface by
 * returning the local interface attached under its descriptor, or else by wrapping the binder in a
 * TelemetryServiceProxy.
 */
package telemetry.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Binder;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sendTelemetryCompletesOnTheManagersHandler() {
        Task task = new TelemetryClient(context).sendTelemetry(new TelemetryData());
        assertFalse(task.isComplete());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isSuccessful());
    }

    @Test
    public void serviceClientBuildsArgsAndProxies() {
        TelemetryServiceClient client = client(new TelemetryLoggingOptions("mail"));
        assertEquals("mail", client.getGetServiceRequestExtraArgs().getString("api"));
        assertFalse(client(new TelemetryLoggingOptions(null)).getGetServiceRequestExtraArgs().containsKey("api"));

        // No binder gives no interface.
        assertNull(client.createServiceInterface(null));
        Binder binder = new Binder();
        TelemetryServiceProxy proxy = (TelemetryServiceProxy) client.createServiceInterface(binder);
        assertSame(binder, proxy.asBinder());
        // Once the proxy is attached as the binder's local interface, that same object comes back
        // instead of a new proxy.
        binder.attachInterface(proxy, client.getServiceDescriptor());
        assertSame(proxy, client.createServiceInterface(binder));
    }

    private TelemetryServiceClient client(TelemetryLoggingOptions options) {
        return (TelemetryServiceClient) new TelemetryClientFactory()
                .buildClient(context, Looper.getMainLooper(), new ClientSettings(), options, null, null);
    }
}
