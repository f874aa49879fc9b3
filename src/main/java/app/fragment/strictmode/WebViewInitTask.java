/*
 * Runs one of two jobs picked by kind, casting payload and extra to that job's inputs. Kind 1
 * calls a Callable and completes a future's completer directly with the returned value, or fails
 * the completer with the thrown exception. Any other kind takes a home fragment and a context:
 * every plugin is told of navigation in the drawer web view through the fragment's JS bridge, then
 * the process-wide shake detector is created if needed and its listener registered for the default
 * accelerometer.
 */
package app.fragment.strictmode;

import app.support.ShakeDetector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

import app.webview.WebViewHomeFragment;

import app.plugins.JsPlugin;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture;

import java.util.concurrent.Callable;

public final class WebViewInitTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object extra;

    public WebViewInitTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override public void run() {
        switch (kind) {
            // The drawer views are looked up under the fragment's binding root, so the fragment's
            // view binding must exist before this branch runs.
            default:
                final WebViewHomeFragment self = (WebViewHomeFragment) payload;
                Context context = (Context) extra;
                View root = self.binding.root;
                WebView drawerWebView = root.findViewById(R.id.webview_drawer_webview);
                DrawerWebviewContainer drawerContainer = root.findViewById(R.id.webview_drawer_container);
                for (JsPlugin plugin : self.plugins) {
                    plugin.onNavigated(drawerWebView, self.jsBridge);
                }
                // Lazily create the shared shake detector
                if (ShakeDetector.instance == null) {
                    // The second null test, made while holding the class lock, keeps two threads
                    // that both passed the first test from each creating an instance.
                    synchronized (ShakeDetector.class) {
                        if (ShakeDetector.instance == null) {
                            ShakeDetector.instance = new ShakeDetector();
                        }
                    }
                }
                final ShakeDetector shakeDetector = ShakeDetector.instance;
                final SensorManager sensorManager = shakeDetector.sensorManager;
                final SensorEventListener listener = shakeDetector.shakeDetector;
                // The sensor manager is fetched from the given context only while the detector has
                // none; later runs reuse the stored one.
                if (sensorManager == null) {
                    shakeDetector.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    shakeDetector.sensorManager.registerListener(
                            listener,
                            shakeDetector.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_NORMAL
                    );
                }
                shakeDetector.sensorManager.registerListener(
                        listener,
                        shakeDetector.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL
                );
                break;
            case 1:
                // Kind 1 computes the value on the calling thread; payload is the Callable and
                // extra the completer whose future receives the outcome.
                Callable callable = (Callable) payload;
                SafeFuture.CompleterType completer = (SafeFuture.CompleterType) extra;
                try {
                    Object val = callable.call();
                    SafeFuture future = ((Completer) completer).future;
                    // A null result is replaced by AbstractResolvableFuture.NULL, so the completer never receives null.
                    Object value = val == null ? androidx.concurrent.futures.AbstractResolvableFuture.NULL : val;
                    // The value is installed by compare-and-set from null, so if the future
                    // already holds a result or was cancelled, the value is dropped and complete()
                    // is not called.
                    if (androidx.concurrent.futures.AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, value)) {
                        androidx.concurrent.futures.AbstractResolvableFuture.complete(future);
                    }
                } catch (Exception e) {
                    ((Completer) completer).setException(e);
                }
                break;
        }
    }

}
