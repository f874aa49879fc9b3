/*
 * Serves the web view host in two roles. It forwards file-chooser permission requests to the
 * fragment's resource helper, and it turns window insets into margins on the view while setting
 * the window's navigation bar color. The bottom margin also grows to clear the keyboard, and the
 * insets are consumed.
 */
package app.webview;

import app.launchers.PermissionRequester;
import app.support.DebugLog;
import app.support.WebBridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WebViewHostInsets implements OnApplyWindowInsetsListener, PermissionRequester {
    public final WebViewHomeFragment host;

    public WebViewHostInsets(WebViewHomeFragment host) {
        this.host = host;
    }

    /**
     * The web view, bridge and container arguments are accepted but not stored.
     */
    public WebViewHostInsets(WebViewHomeFragment host, NestedScrollingChildWebView webView, WebBridge webBridge, DrawerWebviewContainer drawerWebviewContainer) {
        this.host = host;
    }

    @Override
    public void requestPermissions(String[] acceptTypes, ValueCallback valueCallback) {
        WebViewHomeFragment fragment = host;
        // The helper is read at call time, so a helper set after construction is still used.
        if (fragment.resourceHelper != null) {
            DebugLog.trace();
            fragment.resourceHelper.requestPermissions(acceptTypes, valueCallback);
            return;
        }
        // Without a helper the callback gets null at once, so the request still completes.
        valueCallback.onReceiveValue(null);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Mask 7 combines status bars, navigation bars and caption bar; the layout params must be
        // MarginLayoutParams and the view's context an Activity, or the casts throw.
        androidx.core.graphics.Insets insets = windowInsetsCompat.mImpl.getInsets(7);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Window window = ((Activity) view.getContext()).getWindow();
        layoutParams.leftMargin = insets.left;
        layoutParams.topMargin = insets.top;
        layoutParams.rightMargin = insets.right;

        // Navigation bar interaction mode 2 gets no bottom margin and the app's navigation bar color
        Resources systemResources = view.getContext().getResources();
        // getIdentifier returns 0 when the platform does not define this resource, which leaves
        // the flag false and takes the else path.
        int resourceId = systemResources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        boolean isUsingNavigationButtons = false;
        if (resourceId > 0) {
            int mode = systemResources.getInteger(resourceId);
            if (mode == 2) {
                isUsingNavigationButtons = true;
            }
        }

        int color;
        if (isUsingNavigationButtons) {
            layoutParams.bottomMargin = 0;
            color = host.getResources().getColor(R.color.base_app_navigation_bar, null);
        } else {
            layoutParams.bottomMargin = insets.bottom;
            // The color comes from the device default theme's navigationBarColor, resolved through
            // a theme wrapper rather than the app's own theme.
            Context context = new ContextThemeWrapper(view.getContext(), android.R.style.Theme_DeviceDefault);
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.navigationBarColor, typedValue, true);
            color = typedValue.data;
        }

        window.setNavigationBarColor(color);

        // Mask 8 is the IME; it is read after the color choice, so the keyboard changes only the
        // margin and never the color.
        androidx.core.graphics.Insets imeInsets = windowInsetsCompat.mImpl.getInsets(8);
        // The larger of the two wins; for example, a bottom margin of 0 with a 300 px keyboard
        // becomes 300, and a 48 px bar with no keyboard stays 48.
        layoutParams.bottomMargin = Math.max(layoutParams.bottomMargin, imeInsets.bottom);
        view.setLayoutParams(layoutParams);
        // CONSUMED stops these insets from being dispatched further to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
