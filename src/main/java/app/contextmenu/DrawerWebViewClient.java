/*
 * Controls the drawer WebView: it decides which navigations stay inside it, tracks whether each
 * page load failed or was cancelled, and reports progress and errors to the
 * DrawerWebviewContainer. onPageStarted and onReceivedError set lastErrorMessage. onPageFinished
 * reads it to choose between the success and error listeners and to pick the title passed to
 * finishLoading. Back handling follows history: the BackPressHandler registered on the activity is
 * enabled from canGoBack after each history change. updateNavigationState clears history depending
 * on pageState. Every listener field is optional and checked for null before use.
 */
package app.contextmenu;

import app.bridge.BridgeAction;
import app.enums.EnumOrdinals;
import app.launchers.IntentLauncher;
import app.navigation.NavigationAction;
import app.scroll.ScrollHandler;
import app.support.AppEnvironment;
import app.support.DebugLog;
import app.support.DeepLinkResolver;
import app.support.PushNotificationsManager;
import app.support.WebBridge;
import app.support.WebCallbackDispatcher;
import app.webview.IntentHandler;
import app.webview.ScriptResultCallback;
import app.webview.StateChangeCallback;
import app.webview.ValueSupplier;
import app.webview.WebViewAttachCallback;
import app.webview.WebViewScriptCallback;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.emoji2.text.PageActionRunnable;
import androidx.fragment.app.FragmentActivity;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingParentScrollView;

/**
 * The WebViewClient for the drawer. This component manages the WebView's behavior, including
 * URL overrides, error handling, and navigation state updates. It interacts with the
 * {@link DrawerWebviewContainer} to update the UI based on the WebView's state.
 */
public final class DrawerWebViewClient extends WebViewClient {

    public final DrawerWebviewContainer container;
    public final IntentLauncher intentLauncher;
    /**
     * Its enabled flag is rewritten from canGoBack after history updates and clears. While it is
     * disabled, the activity's back dispatcher skips it and back presses are not intercepted for
     * the WebView.
     */
    public final BackPressHandler backPressCallback;
    /**
     * Supplies the Resources used to look up the error title. When it, or the value it returns, is
     * null, an empty title is used instead.
     */
    public ValueSupplier errorResourcesRef;
    /**
     * Non-null while the current load has failed or been cancelled. onPageStarted resets it to
     * null for a normal load, and onPageFinished uses it to choose the error path.
     */
    public String lastErrorMessage;
    public ScriptResultCallback pageLoadedListener;
    /**
     * Starts at 1, and updateNavigationState sets it back to 1. Its ordinal decides whether that
     * method clears history and schedules the start-URL action.
     */
    public int pageState = 1;
    public WebCallbackDispatcher urlOverrideListener;

    public WebViewAttachCallback pageStartedListener;

    public StateChangeCallback pageFinishedListener;

    public WebViewScriptCallback resourceLoadedListener;

    /**
     * When set, onPageStarted cancels the load if its value is false.
     */
    public ScrollHandler loadCancelledFlag;

    public static final int ACCEPT_GRANTED;

    static {
        ACCEPT_GRANTED = 0;
    }

    /**
     * Constructs a new `DrawerWebViewClient`.
     *
     * @param owner The lifecycle owner.
     * @param appJavascriptBridge The JavaScript bridge for web view communication.
     * @param container The {@link DrawerWebviewContainer} this client is attached to.
     * @param appWebView The {@link NestedScrollingChildWebView} this client manages.
     * @param appWebMessageBus The {@link IntentHandler} for launching Android intents.
     */
    public DrawerWebViewClient(FragmentActivity owner, WebBridge appJavascriptBridge,
                               DrawerWebviewContainer container, NestedScrollingChildWebView appWebView, IntentHandler appWebMessageBus
    ) {
        this.container = container;
        this.intentLauncher = appWebMessageBus;
        // 1. Initialize BackPressHandler with 'true' to enable it immediately
        this.backPressCallback = new BackPressHandler(appWebView);

        // 2. Link the callback to the owner's lifecycle
        owner.onBackPressedDispatcher.addCallback(owner, backPressCallback);

        appJavascriptBridge.backButtonHandlerListener = new WebViewScriptCallback(this, appWebView, 1);

        appWebView.backInterceptor = new BridgeAction(4, appJavascriptBridge, appWebView);

        appWebView.historyBackInterceptor = new NavigationAction(2, this, appWebView);
    }

    /**
     * Updates the navigation state of the WebView and clears the history if the
     * initial page is loaded. This prevents the user from navigating back to a blank page.
     *
     * @param appWebView The {@link WebView} instance.
     */
    public final void updateNavigationState(WebView appWebView) {
        // Only ordinals 1 and 2 cause work; any other ordinal leaves the state and the history
        // untouched.
        int state = EnumOrdinals.ordinal(pageState);

        if (state != 1) {
            // Ordinal 2 resets the state and clears history without scheduling any page action.
            if (state == 2) {
                pageState = 1;
                appWebView.clearHistory();
                // Read again after clearing, so the back callback matches the trimmed history.
                backPressCallback.enabled = appWebView.canGoBack();

                DebugLog.trace();
            }
        } else {
            pageState = 1;
            // Clear the history so that canGoBack() only reflects pages loaded after this one.
            appWebView.clearHistory();
            backPressCallback.enabled = appWebView.canGoBack();

            AppEnvironment env = AppEnvironment.getInstance();
            String customUrl = env.customUrl;
            // A custom URL, when set, overrides the configured base URL as the start page;
            // shouldOverrideUrlLoading uses the same rule.
            String startUrl = customUrl == null ? env.config().baseUrl() : customUrl;

            // The action is posted to the main thread with a 500 ms delay rather than run inside
            // the page callback.
            new Handler(
                    Looper.getMainLooper()
            ).postDelayed(new PageActionRunnable(this, startUrl, appWebView, 8), 500);

        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        // 3. Keep the callback in sync with the Stack
        backPressCallback.enabled = webView.canGoBack();
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);

        // Forwards every resource URL the WebView loads, including subresources, to the optional
        // listener.
        WebViewScriptCallback listener = resourceLoadedListener;

        if (listener != null) {
            listener.onReceiveValue(url);
        }
    }

    @Override
    public void onPageFinished(WebView appWebView, String url) {
        super.onPageFinished(appWebView, url);

        // A non-null message means the load failed or was cancelled. settled stays true and
        // errorMessage stays null only on success, and finishLoading then receives null and true.
        String msg = lastErrorMessage;
        boolean settled = true;
        String errorMessage = null;

        DrawerWebviewContainer container = this.container;
        DebugLog.trace();

        if (msg != null) {
            StateChangeCallback listener = pageFinishedListener;

            if (listener != null) {
                listener.onReceiveValue(url);
            }

            // On the error path the scroll view is settled and finishLoading receives
            // settled=false with the error title, or an empty title when no Resources are
            // available.
            NestedScrollingParentScrollView scrollView = container.scrollView;
            scrollView.settleAt(true);
            settled = false;

            ValueSupplier resourcesRef = errorResourcesRef;
            Resources resources = resourcesRef != null ? (Resources) resourcesRef.get() : null;
            errorMessage = resources != null ? resources.getString(R.string.drawer_title_error) : "";
        } else {
            ScriptResultCallback listener = pageLoadedListener;

            if (listener != null) {
                listener.onReceiveValue(url);
            }
        }

        // The container is told first that loading ended, then navigation state is updated, which
        // may clear history and post the delayed start-URL action.
        container.finishLoading(errorMessage, settled);
        updateNavigationState(appWebView);
        // Flushing writes the cookies set during this load to persistent storage rather than
        // waiting for the WebView to do it.
        CookieManager.getInstance()
                .flush();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        DebugLog.trace();

        // The start listener is told before the cancel check, so it also hears about loads that
        // are about to be cancelled.
        WebViewAttachCallback listener = pageStartedListener;

        if (listener != null) {
            listener.onReceiveValue(url);
        }

        ScrollHandler cancelField = loadCancelledFlag;

        // A flag value of false cancels the load: it is marked "Cancelled", stopped, and the
        // container finishes with the error title. With no flag, or a true value, the earlier
        // error is cleared so it does not carry into this load.
        if (cancelField != null && !((Boolean) cancelField.get())) {
            this.lastErrorMessage = "Cancelled";
            webView.stopLoading();
            ValueSupplier resourcesRef = this.errorResourcesRef;
            Resources resources = resourcesRef != null ? (Resources) resourcesRef.get() : null;
            String errorMessage = resources != null ? resources.getString(R.string.drawer_title_error) : "";
            this.container.finishLoading(errorMessage, false);
        } else {
            this.lastErrorMessage = null;
        }

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        DebugLog.trace();
        {
            Uri url = webResourceRequest.getUrl();

            // Because && binds tighter than ||, an error counts only when its host equals the
            // configured host or its URL is about:blank. Errors from other hosts, such as
            // third-party subresources, are ignored.
            if (url.getHost() != null && url.getHost().equals(AppEnvironment.getInstance().config().host())
                    || url.toString().equals("about:blank")) {
                webView.stopLoading();
                // Stores the error description, or "Unknown" if there is none, so that
                // onPageFinished for this load takes the error path. Navigation state is also
                // updated right away.
                lastErrorMessage = webResourceError != null && webResourceError.getDescription()
                            != null ? webResourceError.getDescription()
                        .toString() : "Unknown";
                updateNavigationState(webView);
            }

        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // HTTP error statuses are only logged. They do not set lastErrorMessage, so such pages
        // finish on the success path.
        DebugLog.trace();
    }

    /**
     * Returning true stops the WebView from loading the URL, and false lets it load. A null URI, a
     * URI with no host and an allowed URL all return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri uri = webResourceRequest.getUrl();
        boolean allowed = true;

        if (uri != null) {
            String scheme = uri.getScheme();
            int hostListed = 0;

            // mailto links become a send intent with the recipient, body, subject and an optional
            // CC. They are always consumed, even when no launcher is set.
            if (scheme != null && scheme.equals("mailto")) {
                MailTo mailTo = MailTo.parse(uri.toString());
                Intent intent = new Intent("android.intent.action.SEND");
                DebugLog.trace();
                intent.putExtra("android.intent.extra.EMAIL", new String[]{mailTo.getTo()});
                intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
                intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
                if (mailTo.getCc() != null) {
                    intent.putExtra("android.intent.extra.CC", new String[]{mailTo.getCc()});
                }
                // The message/rfc822 type limits the choice to apps that handle email.
                intent.setType("message/rfc822");
                IntentLauncher launcher = intentLauncher;

                if (launcher != null) {
                    launcher.launchIntent(intent, null);
                }

                return true;
            }

            String uriPath = uri.getPath();
            // Opening a login or signup path clears the device push token and resets the push
            // flags. The navigation is not blocked by this and goes on to the host checks below.
            if (uriPath != null && (uriPath.startsWith("/login") || uriPath.startsWith("/" + "sign" + "up"))) {
                DebugLog.trace();
                PushNotificationsManager pushManager = PushNotificationsManager.getInstance();
                pushManager.updateDeviceToken(null);
                pushManager._pushEnabled = true;
                pushManager._permissionRequested = false;
            }

            if (uri.getHost() != null) {
                DeepLinkResolver.getInstance();
                String url = uri.toString();
                AppEnvironment env = AppEnvironment.getInstance();
                String customUrl = env.customUrl;
                String startUrl = customUrl == null ? env.config().baseUrl() : customUrl;
                // The exact start URL is allowed at once. Otherwise the host must be listed, or
                // the URL must begin with one of the embedded-player prefixes.
                allowed = url.equals(
                        startUrl
                );

                if (!allowed) {
                    boolean hostAllowed;
                    String host = uri.getHost();

                    if (host != null) {
                        // Java tries every case label before default, wherever default is written.
                        // So default only handles hosts missing from the list, and compares them
                        // with the configured base URL and host.
                        switch (host) {
                            default:
                                if (host.equals(AppEnvironment.getInstance()
                                        .config()
                                        .baseUrl()) || host.equals(AppEnvironment.getInstance()
                                        .config()
                                        .host())) {
                                    hostAllowed = true;
                                    break;
                                }

                                hostAllowed = false;
                                break;
                            case "tft2.app.example":
                            case "js.stripe.com":
                            case "stripe.com":
                            case "m.stripe.network":
                            case "money.app.example":
                            case "localhost":
                            case "app.example":
                            case "preview.app.example":
                            case "staging.app.example":
                            case "tft.app.example":
                            case "link.app.example":
                            case "www.app.example":
                            case "toro.app.example":
                            case "staging-mobile.app.example":
                                hostAllowed = true;
                                break;
                        }

                        if (hostAllowed) {
                            hostListed = 1;
                        }
                    }

                    // 3. Check video players
                    String uriString = uri.toString();

                    // For example, a link on an unlisted host with no matching prefix ends with
                    // allowed false and is handed to urlOverrideListener below.
                    allowed = hostListed != 0 || uriString.startsWith("https://www.loom.com/embed/") || uriString.startsWith(
                            "https://www.youtube.com/embed"
                    ) || uriString.startsWith("https://fast.wistia.net/embed/") || uriString.startsWith("https://iframe.mediadelivery.net/embed/") || uriString.startsWith(
                            "https://player.vimeo.com/video"
                    );
                }

                // A blocked URL is passed as a Uri to the optional listener and is never loaded in
                // the drawer.
                if (!allowed) {
                    WebCallbackDispatcher listener = urlOverrideListener;

                    if (listener != null) {
                        listener.onReceiveValue(uri);
                    }

                    return true;
                }
            }

        }

        return false;
    }

}
