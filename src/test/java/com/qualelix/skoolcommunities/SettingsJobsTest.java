/*
 * Tests the shake gesture that opens SettingsActivity from MainActivity, and the settings screen
 * it opens. shake feeds rising accelerometer readings to every listener the shadow sensor manager
 * holds, then returns whatever activity was started. Timing is driven with Host.idle, and the
 * dark-mode checks compare window and view colors with the base_ or dark_ color resources.
 */
package com.qualelix.skoolcommunities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;
import app.support.AppEnvironment;
import app.support.AppPreferences;
import app.support.DarkModeManager;
import app.support.ShakeDetector;
import com.qualelix.skoolcommunities.ui.activities.MainActivity;
import com.qualelix.skoolcommunities.ui.activities.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** ShakeDetector's 2 s window reads System.currentTimeMillis, which follows the looper clock only where instrumented. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.support")
public class SettingsJobsTest {
    /**
     * Shared across shake calls within a test, so each event is 2 larger than the one before: the
     * first call sends g+2 and g+4, the next g+6 and g+8.
     */
    private float magnitude = SensorManager.GRAVITY_EARTH;

    /** Two jolts of +2 each through the listeners registered with the sensor service; the started intent or null. */
    private Intent shake(MainActivity activity) {
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        for (int i = 0; i < 2; i++) {
            magnitude += 2;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, magnitude}).build());
        }
        Host.idle();
        // getNextStartedActivity consumes the intent, so each call reports only activities started
        // since the previous call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shakeOpensSettingsOncePerTwoSecondsWhileResumed() {
        Host host = Host.create(null);
        Intent started = shake(host.activity);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // A second shake straight away falls inside the two-second window and starts nothing.
        assertNull(shake(host.activity));
        // Advancing the clock past 2000 ms reopens the window.
        Host.idle(2001);
        assertTrue(shake(host.activity) != null);

        Host.idle(2001);
        host.controller.pause();
        // A paused activity does not react, even with the window open.
        assertNull(shake(host.activity));
        host.controller.stop().destroy();
        // Destroying the activity removes its listener from the list held by the ShakeDetector
        // singleton.
        assertFalse(ShakeDetector.instance.shakeListeners.contains(host.activity.shakeListener));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shake(again) != null);
        // Two jolts start only one SettingsActivity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void settingsFromTheShakeShowsAboutFollowsDarkModeAndCloses() {
        Host host = Host.create(null);
        // The settings screen is built from the intent that the shake started.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, shake(host.activity)).setup();
        SettingsActivity settings = controller.get();
        assertEquals("Community", text(settings, R.id.settings_text_about_name));
        assertEquals("Version 1.0.R1.1", text(settings, R.id.settings_text_about_version));
        assertEquals("Built on " + BuildConfig.BUILD_DATE, text(settings, R.id.settings_text_about_date));
        assertTheme(settings, false);

        // Switching dark mode through the page bridge repaints the settings screen that is already
        // open.
        host.bridge.enableDarkMode(true);
        Host.idle();
        assertTheme(settings, true);
        settings.findViewById(R.id.settings_button_close).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsStartedAloneReadsTheStoredDarkMode() {
        // The singletons are cleared so that no state left by another test supplies the mode; the
        // only source is the flag committed to shared preferences below.
        AppEnvironment.instance = null;
        AppPreferences.instance = null;
        DarkModeManager.instance = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("QualelixPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("isDarkModeEnabled", true).commit();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Version 1.0.R1.1", text(settings, R.id.settings_text_about_version));
        assertTheme(settings, true);
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the status bar, scroll background, app bar and five text views all use the dark_
     * or base_ variant of their color.
     */
    private static void assertTheme(SettingsActivity settings, boolean dark) {
        Resources res = settings.getResources();
        assertEquals(res.getColor(dark ? R.color.dark_app_status_bar : R.color.base_app_status_bar, null), settings.getWindow().getStatusBarColor());
        assertEquals(res.getColor(dark ? R.color.dark_settings_background : R.color.base_settings_background, null),
                ((ColorDrawable) settings.findViewById(R.id.settings_scroll_background).getBackground()).getColor());
        assertEquals(res.getColor(dark ? R.color.dark_settings_title_background : R.color.base_settings_title_background, null),
                ((ColorDrawable) settings.findViewById(R.id.settings_appbar).getBackground()).getColor());
        for (int id : new int[] {R.id.settings_text_title, R.id.settings_text_about, R.id.settings_text_about_name,
                R.id.settings_text_about_version, R.id.settings_text_about_date}) {
            assertEquals(res.getColor(dark ? R.color.dark_settings_text : R.color.base_settings_text, null),
                    ((TextView) settings.findViewById(id)).getCurrentTextColor());
        }
    }
}
