/*
 * Hosts one WebView inside a drawer container: onCreateView inflates the layout into binding, then
 * onViewCreated reads binding and configures WebSettings. It also attaches a DrawerWebViewClient
 * and chrome client, and exposes jsBridge to page scripts as "Android". Most client and bridge
 * listeners are callback objects holding this fragment, the WebView, the shared jsBridge and the
 * container. Pause, resume and save-state work is posted to the UI thread, and only while an
 * activity is attached. exitFullscreen restores orientation and system UI flags that were saved in
 * the fullscreen fields elsewhere, then removes the overlay.
 */
package app.webview;

import signin.HomeFragmentBinding;

import app.contextmenu.ContextMenuClickListener;
import app.contextmenu.ContextMenuResources;
import app.contextmenu.CustomWebChromeClient;
import app.contextmenu.DrawerWebViewClient;
import app.contextmenu.MenuItemConsumer;

import app.fragment.strictmode.MultiActionTask;
import app.fragment.strictmode.WebViewInitTask;

import app.helpers.DownloadListener;
import app.helpers.ResourceHelper;

import app.init.ViewInitializer;

import app.links.LinkHandler;

import app.logging.JsPluginLogging;

import app.plugins.JsPlugin;

import app.scroll.ScrollHandler;

import app.support.DeleteCookiesRunnable;
import app.support.DebugLog;
import app.support.AppEnvironment;
import app.support.NotificationIdCallback;
import app.support.PushNotificationsManager;
import app.support.WebBridge;
import app.support.WebCallbackDispatcher;
import app.support.WebViewActionRunnable;

import app.ui.listeners.FullscreenEnterConsumer;
import app.ui.listeners.MainActivityBridge;

import app.ui.webview.AttachmentOverlayController;
import app.ui.webview.DrawerWebviewLoadCallback;
import app.ui.webview.WebviewDelayedScriptCallback;
import app.ui.webview.WebviewNavigationCounter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.PageActionRunnable;
import androidx.emoji2.text.ExitFullscreenOrBackRunnable;
import androidx.fragment.app.Fragment;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class WebViewHomeFragment extends Fragment {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }


    /**
     * Five plugin instances, created once per fragment instance and kept for its whole lifetime.
     */
    public final JsPlugin[] plugins = new JsPlugin[]{
            new DrawerWebviewLoadCallback(),
            new WebviewDelayedScriptCallback(),
            new AttachmentOverlayController(),
            new JsPluginLogging(),
            new WebviewNavigationCounter()
    };

    /**
     * One bridge is shared by the page-load callbacks, the fetch callbacks and the JavaScript
     * interface; onViewCreated fills its handler and webViewRef, which stay unset until then.
     */
    public final WebBridge jsBridge = new WebBridge();
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public HomeFragmentBinding binding;
    public RelativeLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public boolean isFullscreen;
    /** The launch notification's extras; the first page loaded after about:blank gets them. */
    public Bundle launchExtras;
    public MainActivityBridge navigationHandler;
    public ResourceHelper resourceHelper;
    /**
     * Together with originalSystemUiVisibility, exitFullscreen writes this back whenever
     * customViewContainer is set, so both must be recorded before the overlay is added.
     */
    public int originalOrientation;
    public int originalSystemUiVisibility;


    /**
     * onCreateView is overridden and inflates its own layout, so this id does not decide the
     * inflated view here.
     */
    public WebViewHomeFragment(int layoutId) {
        super(layoutId);
    }


    @Override
    public final void onPause() {
        called = true;
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DeleteCookiesRunnable(1));
        }
    }


    @Override
    public final void onResume() {
        called = true;
        Activity activity = getActivity();
        Context context = getContext();
        if (activity != null && context != null) {
            activity.runOnUiThread(new WebViewInitTask(2, this, context));
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ViewInitializer(7, this, bundle));
        }
    }


    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        if (view instanceof WebView) {
            ValueSupplier valueSupplier = new ValueSupplier(this, 0);
            Resources resources = getResources();
            Objects.requireNonNull(resources);
            ResourceHelper resourceHelper = new ResourceHelper(7, resources);
            ContextMenuResources menuResources = new ContextMenuResources(valueSupplier, resourceHelper);
            WebView webView = (WebView) view;
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            int type = hitTestResult.getType();
            // The message only carries the href data; the bundle keys "url", "src" and "title" are
            // read from it below.
            Message message = new Handler().obtainMessage();
            webView.requestFocusNodeHref(message);
            Bundle data = message == null ? null : message.getData();
            String linkUrl = data == null ? null : data.getString("url");
            String imageSrc = data == null ? null : data.getString("src");
            String title = data == null ? null : data.getString("title");
            Uri linkUri = linkUrl == null ? null : Uri.parse(linkUrl);
            Uri imageUri = imageSrc == null ? null : Uri.parse(imageSrc);
            DebugLog.trace();
            ContextMenuClickListener menuClickListener = new ContextMenuClickListener(menuResources, linkUri, imageUri, title);
            // A title of null or one character, such as "a", falls back to the hit-test extra.
            contextMenu.setHeaderTitle((title == null || title.length() <= 1) ? hitTestResult.getExtra() : title);
            // Image beats link beats text, so an image inside a link gets the image icon.
            contextMenu.setHeaderIcon(imageSrc != null ? R.drawable.ic_image : linkUri != null ? R.drawable.ic_link : R.drawable.ic_text);
            MenuItemConsumer consumer = new MenuItemConsumer(menuResources, contextMenu, menuClickListener);
            // The order of accept calls is the menu order: open, copy address, view image, copy
            // text, download image, download link, share. For example, an image with no link gets
            // only view in browser and download image.
            if (linkUri != null) {
                consumer.accept(R.string.context_menu_open_browser);
                consumer.accept(R.string.context_menu_copy_link_address);
            }
            if (imageUri != null) {
                consumer.accept(R.string.context_menu_view_in_browser);
            }
            if (title != null && title.length() > 1) {
                // Hit-test types SRC_ANCHOR_TYPE and UNKNOWN_TYPE get the link-text label; every other
                // type gets plain copy text.
                consumer.accept((type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.UNKNOWN_TYPE) ? R.string.context_menu_copy_link_text : R.string.context_menu_copy_text);
            }
            if (imageUri != null) {
                consumer.accept(R.string.context_menu_download_image);
            }
            if (linkUri != null) {
                consumer.accept(R.string.context_menu_download_link);
                consumer.accept(R.string.context_menu_share_link);
            }
        }
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onViewCreated(View view, Bundle bundle) {
        // binding must already hold the layout inflated in onCreateView. After onDestroyView clears it, this line throws.
        View viewRoot = this.binding.root;
        DrawerWebviewContainer container = viewRoot.findViewById(R.id.webview_drawer_container);
        ViewCompat.Api21Impl.setOnApplyWindowInsetsListener(viewRoot, new WebViewHostInsets(this));
        NestedScrollingChildWebView webView = viewRoot.findViewById(R.id.webview_drawer_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the injected scripts and the "Android" bridge; a text zoom of
        // 100 keeps the page from scaling with the system font size.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setMediaPlaybackRequiresUserGesture(false);
        DrawerWebViewClient webViewClient = new DrawerWebViewClient(requireActivity(), this.jsBridge, container, webView, new IntentHandler(this, 0));
        // ScriptResultCallback and StateChangeCallback are built with kind 1 here and with kind 0
        // for the bridge below, so the same classes serve both the page-load and the fetch events.
        webViewClient.pageStartedListener = new WebViewAttachCallback(this, webView, this.jsBridge, container);
        webViewClient.pageLoadedListener = new ScriptResultCallback(this, webView, this.jsBridge, container, 1);
        webViewClient.pageFinishedListener = new StateChangeCallback(this, webView, this.jsBridge, container, 1);
        // With kind 0 the target is the bridge, and each call re-runs the full set of script
        // injections in WebViewScriptCallback.
        webViewClient.resourceLoadedListener = new WebViewScriptCallback(this.jsBridge, webView, 0);
        webViewClient.urlOverrideListener = new WebCallbackDispatcher(1, this);
        webViewClient.loadCancelledFlag = new ScrollHandler(9, this);
        webViewClient.errorResourcesRef = new ValueSupplier(this, 2);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new CustomWebChromeClient(getResources().getString(R.string.file_picker), new IntentHandler(this, 1), new WebViewHostInsets(this), new FullscreenEnterConsumer(this), new ExitFullscreenOrBackRunnable(3, this)));
        webView.setOnCreateContextMenuListener(this);
        WebBridge webBridge = this.jsBridge;
        Objects.requireNonNull(webBridge);
        // The handler is bound to the main looper of the WebView's context.
        webBridge.handler = new Handler(webView.getContext().getMainLooper());
        // A weak reference lets the bridge hold the view without keeping it reachable on its own.
        webBridge.webViewRef = new WeakReference<>(webView);
        // The name "Android" must match the calls in the injected scripts, such as
        // Android.fetchStarted and Android.copyText.
        webView.addJavascriptInterface(webBridge, "Android");
        WebBridge.ensureUserAgent(webView);
        webBridge.fetchStartedCallback = new ScriptResultCallback(this, webView, webBridge, container, 0);
        webBridge.fetchEndedCallback = new StateChangeCallback(this, webView, webBridge, container, 0);
        webBridge.badgeCountCallback = new NotificationIdCallback(1);
        webBridge.attachmentOpener = new WebViewHostInsets(this, webView, webBridge, container);
        webBridge.attachmentPreviewer = new LinkHandler(this, webView, webBridge, container);
        webBridge.attachmentSharer = new ValueSupplier(this, 1);
        webView.pageResetAction = new PageActionRunnable(this, webView, container, 6);
        // The manager is a process-wide singleton: the consumer joins a list, while _bridge is a
        // single field, so the most recently created view replaces the previous one.
        PushNotificationsManager pushManager = PushNotificationsManager.getInstance();
        pushManager._tokenChangeCallbacks.add(new PushTokenConsumer(this, webView));
        PushNotificationsManager.getInstance()._bridge = new DownloadListener(this, webView);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, unlike the global accept flag set just
        // above.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        container.refreshAction = new PageActionRunnable(this, container, webView, 7);
        container.setStopAction(new MultiActionTask(7, webView, container));
        AppEnvironment.getInstance().getClass();
        container.onLoadListener = new ScrollTopCallback(this, webView);

        Activity activity = getActivity();
        if (activity != null) {
            // Posted last, so the client, bridge and container actions are all in place before it
            // runs with the saved bundle.
            activity.runOnUiThread(new WebViewActionRunnable(container, bundle, webView, webViewClient, 1));
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        ConstraintLayout constraintLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        if (constraintLayout != null) {
            this.binding = new HomeFragmentBinding(constraintLayout, constraintLayout, 0);
            return this.binding.root;
        }
        // The cast passes a null inflate result through, so a null is caught here instead of
        // failing later inside the binding.
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onDestroyView() {
        called = true;
        // After this, onViewCreated cannot run again until a new onCreateView.
        this.binding = null;
    }


    /**
     * No-op when not in fullscreen (customViewContainer null) or when detached. Orientation and UI
     * flags are restored before the overlay is removed and the chrome client is told. Both fields
     * are cleared, so a second call returns at the first check.
     */
    public final void exitFullscreen() {
        if (customViewContainer == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        DebugLog.trace();
        activity.setRequestedOrientation(originalOrientation);
        decorView.setSystemUiVisibility(originalSystemUiVisibility);
        decorView.removeView(customViewContainer);
        customViewContainer = null;
        WebChromeClient.CustomViewCallback callback = customViewCallback;
        if (callback != null) {
            callback.onCustomViewHidden();
            customViewCallback = null;
        }
    }


}
