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

import b2.o_2;
import b2.p_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import v2.w;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sendTelemetryCompletesOnTheManagersHandler() {
        w task = new TelemetryClient(context).sendTelemetry(new o_2());
        assertFalse(task.isComplete());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isSuccessful());
    }

    @Test
    public void serviceClientBuildsArgsAndProxies() {
        TelemetryServiceClient client = client(new p_2("mail"));
        assertEquals("mail", client.v().getString("api"));
        assertFalse(client(new p_2(null)).v().containsKey("api"));

        assertNull(client.r(null));
        Binder binder = new Binder();
        TelemetryServiceProxy proxy = (TelemetryServiceProxy) client.r(binder);
        assertSame(binder, proxy.asBinder());
        binder.attachInterface(proxy, client.y());
        assertSame(proxy, client.r(binder));
    }

    private TelemetryServiceClient client(p_2 options) {
        return (TelemetryServiceClient) new TelemetryClientFactory()
                .a(context, Looper.getMainLooper(), new b2.c(), options, null, null);
    }
}
