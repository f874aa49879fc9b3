/*
 * Lifecycle hooks that the home fragment calls on each plugin: page start and finish, reset,
 * resource loads, navigation, and showing or opening attachments. All of them default to no-ops,
 * so a plugin overrides only the ones it needs.
 */
package app.plugins;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.support.WebBridge;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * A page plugin of the home fragment. Every callback does nothing unless a plugin overrides it.
 */
public interface JsPlugin {
    default void onPageStarted(WebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer) {
    }

    /**
     * success is true when the page loaded and false when it failed.
     */
    default void onPageFinished(WebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer, boolean success) {
    }

    default void onPageReset(NestedScrollingChildWebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer) {
    }

    default void onResourceStarted(DrawerWebviewContainer webviewContainer, String url) {
    }

    default void onResourceFinished(DrawerWebviewContainer webviewContainer, String url) {
    }

    default void onNavigated(WebView view, WebBridge bridge) {
    }

    default void showAttachment(WebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer, String url, String name, String type, boolean hasLeftArrow, boolean hasRightArrow) {
    }

    /**
     * AttachmentTask calls this with name and type already turned to null where the page passed
     * undefined or null; url arrives unchanged.
     */
    default void openAttachment(String url, String name, String type, FragmentActivity activity) {
    }
}
