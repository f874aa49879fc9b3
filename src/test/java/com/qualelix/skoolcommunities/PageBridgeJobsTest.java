/*
 * Drives the page-facing features of MainActivity through the web view's clients and bridge, the
 * way the page and engine would call them, and checks the visible result through Robolectric
 * shadows. FocusedNode and PickerResult stand in for engine answers the framework does not give
 * under test: the long-pressed node's details and the parse of a file-picker result. longPress
 * sets a hit test and a node, then builds the context menu, which tests inspect and trigger item
 * by item. The upload tests pass the chooser callback answers::add, so every answer, null
 * included, appears in order in a list.
 */
package com.qualelix.skoolcommunities;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Page bridge calls, long-press menu, uploads, fullscreen video, dark mode and badge, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageBridgeJobsTest.FocusedNode.class, PageBridgeJobsTest.PickerResult.class})
public class PageBridgeJobsTest {
    /** The engine's answer to requestFocusNodeHref: the long-pressed node's url, src and title. */
    @Implements(WebView.class)
    public static class FocusedNode extends ShadowWebView {
        /**
         * Static and shared by every web view; longPress replaces it before each menu, and nothing
         * resets it between tests.
         */
        static Bundle node = new Bundle();

        @Implementation
        protected void requestFocusNodeHref(Message message) {
            // Filled at once, in the caller's thread, so the url, src and title keys are already
            // in the message's data when the menu code reads them.
            message.getData().putAll(node);
        }
    }

    /** The engine's reading of a picker result: the returned data URI, if any. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class PickerResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Gives a one-element array only for RESULT_OK with a data URI; a cancel, or RESULT_OK
            // with no data, gives null, so a camera capture has to be answered by the activity
            // from its own file.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    public void copyTextPutsThePageTextOnTheClipboard() {
        Host host = Host.start(null);
        host.bridge.copyText("hello");
        // Sent after "hello"; the clipboard is expected to still hold "hello", so a null text does
        // not replace the clip.
        host.bridge.copyText(null);
        Host.idle();

        ClipData clip = clipboard(host).getPrimaryClip();
        assertEquals("Text", clip.getDescription().getLabel());
        assertEquals("hello", clip.getItemAt(0).getText());
    }

    @Test
    public void deleteAllCookiesRemovesEveryCookie() {
        Host host = Host.start(null);
        CookieManager cookies = CookieManager.getInstance();
        // Cookies for two different hosts, so the check shows that every cookie goes, not only
        // those of the base URL.
        cookies.setCookie("https://www.app.example", "session=1");
        cookies.setCookie("https://other.example", "id=2");

        host.bridge.deleteAllCookies();
        Host.idle();

        assertFalse(cookies.hasCookies());
    }

    @Test
    public void pageLogCallsWriteToTheAndroidLogAtTheirLevels() {
        Host host = Host.start(null);
        // Clears entries written while starting, so only the calls below are compared.
        ShadowLog.clear();
        host.bridge.logMessage("info");
        // Four debug calls, but only "debug" is expected under the tag: the socket and fetch
        // messages are expected not to reach the log.
        for (String message : new String[]{"debug", "ws send", "ws recv", "fetch"}) host.bridge.logDebugMessage(message);
        host.bridge.logWarningMessage("warn");
        host.bridge.logErrorMessage("error");
        Host.idle();

        List<String> logged = new ArrayList<>();
        // item.type is the priority number, so entries read like "4 info" for Log.INFO.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ACME_LOG")) logged.add(item.type + " " + item.msg);
        assertEquals(Arrays.asList(Log.INFO + " info", Log.DEBUG + " debug", Log.WARN + " warn", Log.ERROR + " error"), logged);
    }

    @Test
    public void darkModeRethemesTheViewsEvenAfterAGcAndANewStartKeepsIt() throws Exception {
        Host host = Host.start(null);
        // DarkModeManager holds observers weakly: a collection must not silence the web view's.
        WeakReference<Object> sentinel = new WeakReference<>(new Object());
        // At most 50 rounds of 10 ms; the sentinel being cleared is taken as a sign that a
        // collection has run.
        for (int i = 0; i < 50 && sentinel.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }

        host.bridge.enableDarkMode(true);
        Host.idle();
        assertTheme(host, R.color.dark_drawer_background, R.color.dark_app_status_bar);

        // A second activity built afterwards starts dark, so the setting outlives the activity
        // that changed it.
        Host next = Host.start(null);
        assertTheme(next, R.color.dark_drawer_background, R.color.dark_app_status_bar);
        next.bridge.enableDarkMode(false);
        Host.idle();
        assertTheme(next, R.color.base_drawer_background, R.color.base_app_status_bar);
    }

    @Test
    public void badgeCountReplacesTheAppNotificationsWithTheUnreadCount() {
        Host host = Host.start(null);
        NotificationManager manager = host.activity.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // An earlier app notification with id 7; after the badge update exactly one notification
        // is left, so the badge replaces it.
        manager.notify(7, new Notification.Builder(host.activity, "in_app").setSmallIcon(R.drawable.ic_notification).build());

        host.bridge.updateBadgeCount("3");
        Host.idle();
        // The badge is always posted under id 9999 and is expected on the "badge" channel, with
        // the count as its number.
        Notification badge = notifications.getNotification(9999);
        assertEquals(1, notifications.size());
        assertEquals("badge", badge.getChannelId());
        assertEquals(3, badge.number);
        // The title follows the count: 3 gives "3 unread notifications", 1 gives the singular "1
        // unread notification".
        assertEquals("3 unread notifications", title(badge));

        host.bridge.updateBadgeCount("1");
        Host.idle();
        assertEquals("1 unread notification", title(notifications.getNotification(9999)));

        // A count of "0" removes the badge as well, leaving no notifications at all.
        host.bridge.updateBadgeCount("0");
        Host.idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void longPressOnALinkedImageOffersEveryActionAndEachWorks() {
        Host host = Host.start(null);
        String link = "https://www.app.example/post/1", image = "https://cdn.example/i/photo.jpg";
        // A linked image: the hit test is an anchor whose extra is the link, and the node has that
        // link as url, the image as src, and a title.
        ContextMenuBuilder menu = longPress(host, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, link, image, "A post");

        assertEquals("A post", menu.getHeaderTitle());
        // With an image src present, the header icon is expected to come from ic_image and the
        // header text from the node title.
        assertEquals(R.drawable.ic_image, shadowOf(menu.getHeaderIcon()).getCreatedFromResId());
        assertEquals(Arrays.asList("Open in browser", "Copy link address", "View image", "Copy link text",
                "Download image", "Download link", "Share link"), titles(menu));

        ShadowActivity activity = shadowOf(host.activity);
        // Menu items use their string resource ids as item ids, so actions are triggered by those
        // ids with no flags.
        menu.performIdentifierAction(R.string.context_menu_open_browser, 0);
        assertToast("Opening…");
        // Started intents are taken off the queue in order, so each check sees the intent from the
        // action just before it.
        Intent view = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        menu.performIdentifierAction(R.string.context_menu_view_in_browser, 0);
        // The "View image" item opens the image src, not the link.
        assertEquals(image, activity.getNextStartedActivity().getDataString());

        menu.performIdentifierAction(R.string.context_menu_copy_link_address, 0);
        assertToast("Copied to the clipboard");
        assertEquals(link, clipboard(host).getPrimaryClip().getItemAt(0).getText());
        menu.performIdentifierAction(R.string.context_menu_copy_link_text, 0);
        assertEquals("A post", clipboard(host).getPrimaryClip().getItemAt(0).getText());

        menu.performIdentifierAction(R.string.context_menu_download_image, 0);
        assertToast("Downloading…");
        menu.performIdentifierAction(R.string.context_menu_download_link, 0);
        // Download image and download link each queue one DownloadManager request, giving 2.
        assertEquals(2, shadowOf(host.activity.getSystemService(DownloadManager.class)).getRequestCount());

        menu.performIdentifierAction(R.string.context_menu_share_link, 0);
        assertToast("Sharing…");
        Intent share = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        // An inline image has no http address to download, nor an app to view it: both do nothing.
        String inline = "data:image/png;base64,iVBORw0KGgo=";
        // An inline image: hit-test extra and src are both the data URI, with no url and no title.
        menu = longPress(host, WebView.HitTestResult.IMAGE_TYPE, inline, null, inline, null);
        menu.performIdentifierAction(R.string.context_menu_download_image, 0);
        // Still 2: the data URI image queues no download.
        assertEquals(2, shadowOf(host.activity.getSystemService(DownloadManager.class)).getRequestCount());
        // From here a startActivity whose intent resolves to no activity throws, and the test
        // still has to finish.
        shadowOf(host.activity.getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.string.context_menu_view_in_browser, 0);
        // The latest toast is still "Sharing…" from the share above, so viewing the inline image
        // showed no "Opening…" toast and threw nothing.
        assertToast("Sharing…");
    }

    @Test
    public void longPressHeaderFallsBackToTheHitTestExtraAndTextGetsCopyText() {
        Host host = Host.start(null);
        String link = "https://www.app.example/post/2";
        // No src and a node title of "x": the header is expected to be the hit-test extra, not the
        // title.
        ContextMenuBuilder menu = longPress(host, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, link, null, "x");
        assertEquals(link, menu.getHeaderTitle());
        assertEquals(R.drawable.ic_link, shadowOf(menu.getHeaderIcon()).getCreatedFromResId());
        // Without an image, the image items and "Copy link text" are expected to be left out.
        assertEquals(Arrays.asList("Open in browser", "Copy link address", "Download link", "Share link"), titles(menu));

        // An edit field with an empty node and the text given only as the title; only a copy item
        // is expected.
        menu = longPress(host, WebView.HitTestResult.EDIT_TEXT_TYPE, null, null, null, "Some words");
        assertEquals(R.drawable.ic_text, shadowOf(menu.getHeaderIcon()).getCreatedFromResId());
        assertEquals(Arrays.asList("Copy text"), titles(menu));
    }

    @Test
    public void fileInputAsksForMediaOffersPermittedCameraAndAnswersThePickedFile() {
        Host host = Host.start(null);
        List<Uri[]> answers = new ArrayList<>();
        // true means the activity keeps the callback and will answer it later, through
        // answers::add.
        assertTrue(host.web.getWebChromeClient().onShowFileChooser(host.webView, answers::add, input(new Intent(Intent.ACTION_GET_CONTENT))));

        ShadowActivity activity = shadowOf(host.activity);
        // Media permissions are asked as images then video; granting only images is expected to
        // leave just the photo-capture intent offered.
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO}, host.answerPermissions(PERMISSION_GRANTED, PERMISSION_DENIED));

        // The chooser wraps the picker intent that createIntent returned and lists any camera
        // intents as initial intents.
        Intent chooser = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        Parcelable[] cameras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, cameras.length);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) cameras[0]).getAction());

        Uri picked = Uri.parse("content://media/external/images/1");
        // The result reaches the activity's result handling, where PickerResult turns its data
        // into one URI.
        activity.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // Exactly one answer: the callback is answered once per file input.
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
    }

    @Test
    public void uploadCaptureWinsRefusalStillPicksAndFailureAnswersNull() throws Exception {
        Host host = Host.start(null);
        ShadowActivity activity = shadowOf(host.activity);
        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient chrome = host.web.getWebChromeClient();

        // Both granted already: answered at once, both cameras offered; a written photo is the answer.
        shadowOf(host.activity.getApplication()).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        chrome.onShowFileChooser(host.webView, answers::add, input(new Intent(Intent.ACTION_GET_CONTENT)));
        Intent chooser = activity.getNextStartedActivityForResult().intent;
        Parcelable[] cameras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Both granted gives two camera intents; the first carries the URI where the photo is to
        // be written.
        assertEquals(2, cameras.length);
        Uri photo = ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // createNewFile is true only if the file did not exist yet, so the capture target starts
        // fresh and now looks written.
        assertTrue(new File(photo.getPath()).createNewFile());
        // No data comes back, so PickerResult gives null and the answer is expected to be the
        // captured photo.
        activity.receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(0));

        // Refused: the picker alone; cancelling it answers null.
        shadowOf(host.activity.getApplication()).denyPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        chrome.onShowFileChooser(host.webView, answers::add, input(new Intent(Intent.ACTION_GET_CONTENT)));
        // Denied again, so the dialog shows; the names it returns are not needed here.
        host.answerPermissions(PERMISSION_DENIED, PERMISSION_DENIED);
        chooser = activity.getNextStartedActivityForResult().intent;
        // The chooser is still started, but with no camera intents.
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        activity.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // Cancelling still answers the callback, this time with null.
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        // A chooser that cannot be built answers null.
        shadowOf(host.activity.getApplication()).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        // createIntent returns null here, so no chooser can be built; the answer, null, is
        // expected at once.
        chrome.onShowFileChooser(host.webView, answers::add, input(null));
        assertEquals(3, answers.size());
        assertNull(answers.get(2));
    }

    @Test
    public void customViewGoesFullscreenAndHidingRestoresOnce() {
        Host host = Host.start(null);
        WebChromeClient chrome = host.web.getWebChromeClient();
        FrameLayout decor = (FrameLayout) host.activity.getWindow().getDecorView();
        // Captured before the video goes fullscreen, to check they are restored exactly.
        int orientation = host.activity.getRequestedOrientation();
        int flags = decor.getSystemUiVisibility();
        View video = new View(host.activity);
        // An array so the callback lambda can count how many times it is called.
        int[] hidden = {0};

        chrome.onShowCustomView(video, () -> hidden[0]++);
        // The video is expected inside a container that is added to the decor view.
        View container = (View) video.getParent();
        assertSame(decor, container.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
        int immersive = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Only these three flags are compared; other bits may also be set.
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);

        chrome.onHideCustomView();
        // The second hide must change nothing: the callback count stays 1 and the restored state
        // stays.
        chrome.onHideCustomView();
        assertNull(container.getParent());
        assertEquals(orientation, host.activity.getRequestedOrientation());
        assertEquals(flags, decor.getSystemUiVisibility());
        assertEquals(1, hidden[0]);
    }

    /** What a long press does: the engine's hit test and focused node, then View.createContextMenu. */
    private static ContextMenuBuilder longPress(Host host, int type, String extra, String url, String src, String title) {
        // createHitTestResult builds a result with the given type and extra, as the engine would
        // report them.
        host.web.setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // A fresh Bundle each time, so keys from an earlier press do not carry over; a null
        // argument is stored as a null value.
        FocusedNode.node = new Bundle();
        FocusedNode.node.putString("url", url);
        FocusedNode.node.putString("src", src);
        FocusedNode.node.putString("title", title);
        ContextMenuBuilder menu = new ContextMenuBuilder(host.activity);
        // createContextMenu lets the web view and its listener fill the menu, as a real long press
        // would.
        host.webView.createContextMenu(menu);
        return menu;
    }

    private static List<String> titles(ContextMenuBuilder menu) {
        List<String> titles = new ArrayList<>();
        // Titles come out in menu order, so list comparisons also check the order of the items.
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    /** The page's file input as the engine describes it; createIntent gives the picker intent. */
    private static WebChromeClient.FileChooserParams input(Intent picker) {
        // A single-file input that accepts images, with capture off and no title or file name
        // hint.
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // picker may be null, which tests use to stand for a chooser that cannot be built.
            public Intent createIntent() { return picker; }
        };
    }

    private static void assertTheme(Host host, int background, int statusBar) {
        Resources res = host.activity.getResources();
        // The shadow keeps the color last passed to setBackgroundColor.
        assertEquals(res.getColor(background, null), host.web.getBackgroundColor());
        View container = host.activity.findViewById(R.id.webview_drawer_container);
        // The cast expects the container's background to be a ColorDrawable.
        assertEquals(res.getColor(background, null), ((ColorDrawable) container.getBackground()).getColor());
        assertEquals(res.getColor(statusBar, null), host.activity.getWindow().getStatusBarColor());
    }

    private static void assertToast(String text) {
        // Only the latest toast is compared; earlier ones are not checked.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static ClipboardManager clipboard(Host host) {
        return host.activity.getSystemService(ClipboardManager.class);
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
