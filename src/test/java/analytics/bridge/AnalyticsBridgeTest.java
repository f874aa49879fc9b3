/*
 * Robolectric tests of AnalyticsBridge against a MeasurementServiceProxy that records each posted
 * task in its tasks list and keeps user properties in a bundle. One test checks that an allowed
 * event goes out under the fcm origin and that setLastNotificationId stores the _ln property.
 * Another checks that blocked names and keys are dropped and that _cmp events are tagged. The last
 * checks that the no-op listener rejects null.
 */
package analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.MeasurementServiceProxy;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    private final MeasurementServiceProxy service = new MeasurementServiceProxy();
    /**
     * The bridge reaches the proxy only through AppMeasurementSdk, so every assertion reads what
     * arrived at the proxy.
     */
    private final AnalyticsBridge bridge = new AnalyticsBridge(new AppMeasurementSdk(service));

    @Test
    public void forwardsAllowedEventUnderFcmAndSetsLastNotification() {
        Bundle params = new Bundle();
        params.putString("message_id", "m1");
        bridge.logEvent("_nr", params);
        bridge.setLastNotificationId("m1");

        LogEventTask event = (LogEventTask) service.tasks.get(0);
        assertEquals("fcm", event.origin);
        assertEquals("_nr", event.name);
        // assertSame shows that the caller's bundle object itself is forwarded.
        assertSame(params, event.params);
        assertEquals("m1", service.userProperties.getString("_ln"));
    }

    @Test
    public void dropsBlockedNamesAndKeysAndTagsCampaigns() {
        // _e is dropped by its name, and _nr, which is otherwise allowed, is dropped because its
        // bundle holds the _dbg key; neither posts a task.
        bridge.logEvent("_e", new Bundle());
        Bundle debug = new Bundle();
        debug.putInt("_dbg", 1);
        bridge.logEvent("_nr", debug);
        assertEquals(0, service.tasks.size());

        Bundle campaign = new Bundle();
        bridge.logEvent("_cmp", campaign);
        // The caller's campaign bundle is changed in place: _cis is set to fcm_integration, and
        // the event is then posted as the first task.
        assertEquals("fcm_integration", campaign.getString("_cis"));
        assertEquals("_cmp", ((LogEventTask) service.tasks.get(0)).name);
    }

    @Test
    public void noopListenerChecksTheEvent() {
        NoopAnalyticsListener.INSTANCE.handle(new com.google.firebase.events.Event());
        // handle dereferences its event, so null fails with NullPointerException rather than being
        // ignored.
        assertThrows(NullPointerException.class, () -> NoopAnalyticsListener.INSTANCE.handle(null));
    }
}
