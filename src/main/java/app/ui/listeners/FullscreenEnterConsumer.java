/*
 * Shows a WebView's custom (fullscreen) view over the whole activity window and switches the
 * screen to immersive landscape, or leaves fullscreen if a custom view is already shown. The
 * fragment holds the shared state: its customViewContainer marks fullscreen as active. The
 * custom-view callback, the previous requested orientation and the previous system UI flags are
 * stored next to it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.support.DebugLog;
import app.webview.WebViewHomeFragment;

import java.util.function.BiConsumer;

public final class FullscreenEnterConsumer implements CustomViewShowConsumer {
    public final Object target;

    public FullscreenEnterConsumer(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object dataObj, Object extrasObj) {
        WebViewHomeFragment fragment = (WebViewHomeFragment) target;
        View view = (View) dataObj;
        WebChromeClient.CustomViewCallback callback = (WebChromeClient.CustomViewCallback) extrasObj;
        
        // A non-null container means a custom view is already on screen, so a second request
        // leaves fullscreen instead of stacking another overlay.
        if (fragment.customViewContainer != null) {
            fragment.exitFullscreen();
        } else {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // The decor view must be a FrameLayout for this cast, and the overlay is added on
                // top of all existing window content.
                FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
                if (frameLayout != null) {
                    DebugLog.trace();
                    RelativeLayout relativeLayout = new RelativeLayout(fragment.getContext());

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);

                    relativeLayout.addView(view, layoutParams);
                    // The overlay is sized for landscape whatever the current orientation: on a
                    // 1080×2400 display it gets width 2400 and height 1080.
                    frameLayout.addView(relativeLayout, new ViewGroup.LayoutParams(Integer.max(dm.widthPixels, dm.heightPixels), Integer.min(dm.widthPixels, dm.heightPixels)));

                    fragment.customViewContainer = relativeLayout;
                    fragment.customViewCallback = callback;

                    // Orientation and system UI flags are saved before they are changed below, so
                    // the fragment keeps the values from before fullscreen.
                    fragment.originalOrientation = activity.getRequestedOrientation();
                    fragment.originalSystemUiVisibility = frameLayout.getSystemUiVisibility();

                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    
                    int systemUiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    frameLayout.setSystemUiVisibility(systemUiFlags);
                }
            }
        }
    }
}
