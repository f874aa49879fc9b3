/*
 * Robolectric tests of the attachment actions the page calls through host.bridge: open, preview
 * and share. Host.idle runs the main looper, and its optional argument first advances time by that
 * many ms. Open is checked through activities started against fake viewers in the package manager.
 * Preview is checked through the overlay web view, spinner, arrows and the script sent to the
 * page. Share is checked through the chooser intent, with a local HTTP server that holds the image
 * back until the test releases it.
 */
package com.qualelix.skoolcommunities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import app.ui.webview.AttachmentOverlayController;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AttachmentJobsTest {
    @Test
    public void openStartsAViewerForTheTypeElseToastsAndRetriesWithoutIt() throws Exception {
        Host host = Host.start(null);
        ShadowPackageManager pm = shadowOf(host.activity.getPackageManager());
        // Two fake viewers over https: one takes application/pdf and the other only untyped data,
        // so a typed intent for any other type finds no viewer.
        for (String type : new String[] {"application/pdf", null}) {
            ComponentName viewer = new ComponentName("viewer", "Viewer" + type);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("https");
            if (type != null) filter.addDataType(type);
            pm.addActivityIfNotPresent(viewer);
            pm.addIntentFilterForActivity(viewer, filter);
        }
        ShadowActivity activity = shadowOf(host.activity);

        // The type argument pdf becomes the MIME type application/pdf on the view intent.
        host.bridge.openAppAttachment("https://h/doc", "doc", "pdf");
        Host.idle();
        Intent view = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://h/doc", view.getDataString());
        assertEquals("application/pdf", view.getType());

        // No viewer takes image/png; the untyped retry 1 s later needs no preview to have run.
        host.bridge.openAppAttachment("https://h/pic", "pic.png", "undefined");
        Host.idle();
        assertEquals(host.activity.getString(R.string.attachment_open_failed), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getNextStartedActivity());
        // After the failure toast nothing has started yet; only once the clock advances 1000 ms
        // does the untyped retry start.
        Host.idle(1000);
        view = activity.getNextStartedActivity();
        assertEquals("https://h/pic", view.getDataString());
        // The retry carries no type, so the untyped viewer matches it.
        assertNull(view.getType());
    }

    @Test
    public void previewShowsTheOverlayAndSendsArrowsTapsAndResetsToThePage() throws Exception {
        Host host = Host.start(null);
        DrawerWebviewContainer container = host.activity.findViewById(R.id.webview_drawer_container);
        WebView overlay = container.findViewById(R.id.modal_overlay_webview);
        View spinner = container.findViewById(R.id.modal_spinner);
        View left = container.findViewById(R.id.modal_previous);
        View right = container.findViewById(R.id.modal_next);

        // The URL holds a query and a fragment: & must appear as &amp; inside the src attribute
        // while %41 stays encoded, and this SVG case gives the gray background that the later png
        // lacks.
        host.bridge.previewAppAttachment("https://h/a?x=1&y=2#p%41", "logo.SVG", "undefined", "true", "false");
        Host.idle();
        String page = page(overlay);
        assertTrue(page.contains("src='https://h/a?x=1&amp;y=2#p%41'"));
        assertTrue(page.contains("background-color: gray"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The flags true and false show the previous arrow and hide the next one.
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        // The controller the overlay page calls back into is registered on the overlay under the
        // name Android.
        AttachmentOverlayController image = (AttachmentOverlayController) shadowOf(overlay).getJavascriptInterface("Android");
        Thread binder = new Thread(image::imageLoaded); // the engine's thread
        binder.start();
        binder.join();
        assertEquals(View.VISIBLE, spinner.getVisibility()); // views change on the main thread only
        Host.idle();
        // imageLoaded from another thread is posted to the main looper, so the spinner hides only
        // once the looper runs.
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        // The same attachment again only moves the arrows; the page is not reloaded.
        host.bridge.previewAppAttachment("https://h/a?x=1&y=2#p%41", "logo.SVG", "undefined", "false", "true");
        Host.idle();
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        // The spinner staying hidden shows that the overlay page was not loaded again.
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        left.performClick();
        // Arrow clicks call the page's handler functions, which appear in the script read through
        // host.js().
        assertTrue(host.js().contains("appAttachmentLeftArrowHandler"));
        right.performClick();
        assertTrue(host.js().contains("appAttachmentRightArrowHandler"));
        // A background tap is posted like imageLoaded, so the close handler reaches the page only
        // after idling.
        image.backgroundTapped();
        Host.idle();
        assertTrue(host.js().contains("appAttachmentCloseHandler"));

        // The string null as the URL closes the preview: the overlay hides and loads about:blank.
        host.bridge.previewAppAttachment("null", "undefined", "undefined", "false", "false");
        Host.idle();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals("about:blank", shadowOf(overlay).getLastLoadedUrl());

        host.bridge.previewAppAttachment("https://h/p", "p.png", "image", "true", "true");
        Host.idle();
        // A png with the type image gets no gray background.
        assertFalse(page(overlay).contains("gray"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A change of the page's content height, noticed while drawing, resets the plugins.
        host.webView.lastContentHeight = -1;
        host.webView.onDraw(new Canvas());
        Host.idle();
        // After the reset, the overlay and both arrows are hidden.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
    }

    @Test
    public void shareSendsTheFetchedImageElseTheText() throws Exception {
        Host host = Host.start(null);
        // The bar's alpha is 1 while the image is still being fetched and 0 once the share is
        // sent.
        View bar = ((DrawerWebviewContainer) host.activity.findViewById(R.id.webview_drawer_container)).activityBar;
        CountDownLatch release = new CountDownLatch(1);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_image.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler waits up to 5 s for release, which keeps the download in flight so the state
        // before it finishes can be checked.
        server.createContext("/img", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            host.bridge.shareAppAttachment(base + "/img", "cat.png", "undefined");
            Host.idle();
            // Sharing an image first asks for READ_MEDIA_IMAGES; answerPermissions grants it and
            // returns the permissions that were asked for.
            assertEquals(Manifest.permission.READ_MEDIA_IMAGES, host.answerPermissions(PackageManager.PERMISSION_GRANTED)[0]);
            assertEquals(1f, bar.getAlpha(), 0f);
            release.countDown();
            Intent send = shared(host);
            assertEquals(0f, bar.getAlpha(), 0f);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/png", send.getType());
            // The image is saved as a file in the app's external Pictures directory and sent as a
            // stream.
            File file = new File(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getPath());
            assertTrue(file.isFile());
            assertEquals(host.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());

            shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            // With the permission already granted no request is made; no handler serves /missing,
            // so the fetch fails and the URL is shared as text, still typed image/png.
            host.bridge.shareAppAttachment(base + "/missing", "gone.png", "undefined");
            send = shared(host);
            assertEquals(base + "/missing", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("image/png", send.getType());
        } finally {
            server.stop(0);
        }

        // Outside the server, a pdf is shared as application/pdf and an untyped name shares its
        // URL as text/plain.
        host.bridge.shareAppAttachment("https://h/doc", "doc", "pdf");
        assertEquals("application/pdf", shared(host).getType());
        host.bridge.shareAppAttachment("https://h/page", "page", "undefined");
        Intent send = shared(host);
        assertEquals("https://h/page", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
    }

    /** The overlay's page as the engine reads the data it was given. */
    private static String page(WebView overlay) {
        ShadowWebView.LoadData load = shadowOf(overlay).getLastLoadData();
        // The overlay page was given as base64 data, so it is decoded before it is searched.
        assertEquals("base64", load.encoding);
        return new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The intent in the next chooser started, waiting for the "ImageLoader" thread's hop back. */
    private static Intent shared(Host host) throws InterruptedException {
        // Polls up to 500 times 10 ms apart, about 5 s, because the image is fetched off the main
        // thread before the chooser starts on the main looper.
        for (int i = 0; i < 500; i++) {
            Host.idle();
            Intent chooser = shadowOf(host.activity).getNextStartedActivity();
            if (chooser != null) {
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                // The chooser wraps the actual send intent in EXTRA_INTENT.
                return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing shared");
    }
}
