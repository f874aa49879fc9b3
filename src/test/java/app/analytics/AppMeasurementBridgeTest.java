/*
 * Tests AppMeasurementBridge against a MeasurementServiceProxy whose reads get no answer, so each
 * read returns its fallback while every call still posts a task. The second test fills the proxy's
 * user-property bundle directly to check which value types getValues passes through.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.measurement.BeginAdExposureOrGenerateEventIdTask;
import com.google.android.gms.internal.measurement.MeasurementServiceProxy;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementBridgeTest {
    private final MeasurementServiceProxy service = new MeasurementServiceProxy();
    private final AppMeasurementBridge bridge = new AppMeasurementBridge(service);

    @Test
    public void postsCommandsAndFallsBackWhenReadsGetNoAnswer() {
        bridge.sendOrigin("ad_unit");
        assertEquals("ad_unit", ((BeginAdExposureOrGenerateEventIdTask) service.tasks.get(0)).arg);

        // With no answer, generateId falls back to the proxy's counter, which becomes 1.
        // getEntries yields an empty result, getMaxCount yields 25 and fetchString yields null.
        bridge.generateId();
        assertEquals(1, service.fallbackIdCounter);
        assertTrue(bridge.getEntries("fcm", "").isEmpty());
        assertEquals(25, bridge.getMaxCount("app"));
        assertNull(bridge.fetchString());
        // Five tasks are the origin command plus one for each of the four reads above.
        assertEquals(5, service.tasks.size());
    }

    @Test
    public void userPropertiesKeepOnlyDoubleLongAndString() {
        assertTrue(bridge.getValues("fcm", "", false).isEmpty());
        service.userProperties.putString("_ln", "m1");
        service.userProperties.putLong("count", 2L);
        service.userProperties.putDouble("score", 1.5);
        service.userProperties.putInt("int", 3);
        service.userProperties.putBoolean("flag", true);

        // Of the five properties only the long, the double and the string come back; the int and
        // the boolean are dropped.
        Map values = bridge.getValues("fcm", "", false);
        assertEquals(Map.of("_ln", "m1", "count", 2L, "score", 1.5), values);
    }
}
