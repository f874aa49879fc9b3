package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @After
    public void resetCaches() {
        ProcessNames.cachedProcessName = null;
        ProcessNames.cachedPid = 0;
        DeviceFeatures.cnGoogleFeatureCache = null;
        DeviceFeatures.watchFeatureCache = null;
    }

    @Test
    public void processNameIsReadFromProcAndCached() throws Exception {
        // Robolectric's pid is 0: nothing is read, and the null is not cached.
        assertNull(ProcessNames.getProcessName());
        ShadowProcess.setPid(Integer.MAX_VALUE);
        assertNull(ProcessNames.getProcessName());
        ProcessNames.cachedPid = 0;
        Process sleep = new ProcessBuilder("sleep", "30").start();
        try {
            ShadowProcess.setPid((int) sleep.pid());
            assertEquals("sleep\u000030", ProcessNames.getProcessName());
        } finally {
            sleep.destroy();
            sleep.waitFor();
        }
        assertEquals("sleep\u000030", ProcessNames.getProcessName());
    }

    @Test
    public void cnGoogleFeatureIsCachedAndNeedsApi30() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(DeviceFeatures.isCnGoogleSupported(context));
        shadowOf(context.getPackageManager()).setSystemFeature("cn.google", true);
        assertFalse(DeviceFeatures.isCnGoogleSupported(context));
        DeviceFeatures.cnGoogleFeatureCache = null;
        assertTrue(DeviceFeatures.isCnGoogleSupported(context));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertFalse(DeviceFeatures.isCnGoogleSupported(context));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void blankStringsAndQuietClose() throws IOException {
        assertTrue(Strings.isNullOrBlank(null));
        assertTrue(Strings.isNullOrBlank(" \t\n"));
        assertFalse(Strings.isNullOrBlank(" a "));
        assertFalse(Strings.isNullOrBlank("\u00a0"));
        Streams.closeQuietly(null);
        Streams.closeQuietly(new BufferedReader(new StringReader("x")) {
            @Override
            public void close() throws IOException {
                throw new IOException("close failed");
            }
        });
        BufferedReader reader = new BufferedReader(new StringReader("x"));
        Streams.closeQuietly(reader);
        assertThrows(IOException.class, reader::read);
    }
}
