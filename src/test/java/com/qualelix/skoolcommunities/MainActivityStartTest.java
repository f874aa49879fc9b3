/*
 * Starts the app plainly and checks its wiring: the fragment holds the same bridge object the page
 * sees, JavaScript is on, the user agent ends with the app's suffix, and the start page is the
 * last URL loaded.
 */
package com.qualelix.skoolcommunities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startWiresTheWebViewAndLoadsTheStartPage() {
        Host host = Host.start(null);

        assertSame(host.fragment.jsBridge, host.bridge);
        WebSettings settings = host.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getUserAgentString(), settings.getUserAgentString().endsWith(" WebViewApp Qualelix/1.0.R1.1"));
        assertEquals("https://www.app.example", host.url());
    }
}
