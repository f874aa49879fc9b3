/*
 * A JsPlugin that shows an attachment image in an overlay WebView inside the drawer container.
 * showAttachment stores the page WebView, bridge and container, wires both arrow buttons, and then
 * either clears the overlay, keeps the page already shown, or builds and loads an HTML page that
 * fits the image to the screen. That page calls back through the "Android" JavaScript interface:
 * imageLoaded hides the spinner, and backgroundTapped posts work to the main thread. onPageReset
 * hides the arrows and clears the overlay. openAttachment instead hands the url to an external
 * viewer through an ACTION_VIEW intent.
 */
package app.ui.webview;

import app.support.ShareManager;
import app.support.WebBridge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.WebBridgeActionRunnable;
import androidx.fragment.app.FragmentActivity;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import app.ui.listeners.AttachmentArrowClickListener;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import app.plugins.JsPlugin;

public final class AttachmentOverlayController implements JsPlugin {
    public WebBridge bridge;
    public DrawerWebviewContainer container;
    /**
     * The page WebView, not the overlay. The arrow listeners read it when clicked, so
     * showAttachment must have run first.
     */
    public WebView webView;
    /**
     * These three fields together are the key of the attachment now loaded. showAttachment skips
     * reloading when all three match, and clearOverlay nulls them so the next call always reloads.
     */
    public String attachmentUrl;
    public String attachmentName;
    public String attachmentType;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void showAttachment(WebView targetWebView, WebBridge webBridge, DrawerWebviewContainer webviewContainer, String url, String name, String type, boolean hasLeftArrow, boolean hasRightArrow) {
        this.webView = targetWebView;
        this.bridge = webBridge;
        this.container = webviewContainer;
        // The listeners are reattached on every call. Hidden arrows are INVISIBLE, so they still
        // keep their space.
        ImageButton rightArrow = (ImageButton) webviewContainer.findViewById(R.id.modal_next);
        ImageButton leftArrow = (ImageButton) this.container.findViewById(R.id.modal_previous);
        leftArrow.setOnClickListener(new AttachmentBackClickListener(this));
        rightArrow.setOnClickListener(new AttachmentArrowClickListener(this));
        leftArrow.setVisibility(hasLeftArrow ? View.VISIBLE : View.INVISIBLE);
        rightArrow.setVisibility(hasRightArrow ? View.VISIBLE : View.INVISIBLE);
        // A null url clears the overlay, but the arrows above are still set, so their visibility
        // follows this call either way.
        if (url == null) {
            clearOverlay();
        } else if (url.equals(this.attachmentUrl) && Objects.equals(name, this.attachmentName) && Objects.equals(type, this.attachmentType)) {
        } else {
            // Name and type are compared with Objects.equals because either may be null. Example:
            // the same url with name "a.png" and type null twice in a row does not reload.
            this.attachmentUrl = url;
            this.attachmentName = name;
            this.attachmentType = type;
            ProgressBar spinner = (ProgressBar) this.container.findViewById(R.id.modal_spinner);
            WebView overlayWebView = (WebView) this.container.findViewById(R.id.modal_overlay_webview);
            Resources resources = this.container.getResources();
            int densityDpi = resources.getDisplayMetrics().densityDpi;
            // Pixel dimensions are divided by densityDpi / 160 to get CSS pixels for the page
            // script. Example: densityDpi 480 gives 3, so a 144 px margin becomes 48.0.
            float scaleFactor = densityDpi / 160.0f;
            int topMarginPixels = resources.getDimensionPixelSize(R.dimen.attachment_overlay_top_margin);
            float topMargin = topMarginPixels / scaleFactor;
            int bottomMarginPixels = resources.getDimensionPixelSize(R.dimen.attachment_overlay_bottom_margin);
            float bottomMargin = bottomMarginPixels / scaleFactor;
            // An attachment counts as SVG when type is exactly "svg" or the name ends in ".svg" in
            // any case. This only adds a gray background inside the page.
            boolean isSvg = (type != null && type.equals("svg")) || (name != null && name.toUpperCase().endsWith(".SVG"));
            overlayWebView.getSettings().setUseWideViewPort(true);
            overlayWebView.getSettings().setBuiltInZoomControls(true);
            overlayWebView.getSettings().setSupportZoom(true);
            overlayWebView.getSettings().setJavaScriptEnabled(true);
            // Registers this controller under the name the page script uses to call imageLoaded
            // and backgroundTapped. It is registered again on each reload.
            overlayWebView.addJavascriptInterface(this, "Android");
            overlayWebView.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            // On load, sizeAndPlaceImage scales the image to the usable screen area, clamping the
            // viewport scale to 0.1..10. It also stretches the Background div so taps anywhere
            // call backgroundTapped, while taps on the image stop there. Example: availWidth 400
            // with a 191-wide short image gives scaleX (400-18)/191 = 2, scale 2, CSS width 191
            // and margin-left (400-382)/2/2 = 4.5. The url is HTML-escaped before it goes into the
            // src attribute.
            String css = "\n <html>\n     <head>\n         <meta id=\"Viewport\" name=\"viewport\" content=\"user-scalable=yes minimum-scale=0.1 initial-scale=0.1\">\n \n         <script type='text/javascript'>\n             let sizeAndPlaceImage = function() {\n                 let viewport = document.querySelector('meta[name=viewport]');\n                 let background = document.getElementById('Background');\n                 let image = document.getElementById('Image');\n                 let imageWidth = image.naturalWidth;\n                 let imageHeight = image.naturalHeight;\n                 let topMargin = " + topMargin + ";\n                 let bottomMargin = " + bottomMargin + ";\n                 let chromeHeight = 48.0;\n                 let windowWidth = window.screen.availWidth;\n                 let windowHeight = window.screen.availHeight - topMargin - bottomMargin - chromeHeight;\n \n                 // Scale image to fit within 10-1000% (webViews may not size unlimitedly)\n                 let scaleX = (windowWidth - 18)/imageWidth;\n                 let scaleY = windowHeight/imageHeight;\n                 let targetScale = Math.min(scaleX, scaleY);\n                 let scale = Math.min(10, Math.max(0.1, targetScale));\n \n                 // Scale image to fit\n                 viewport.setAttribute('content', 'initial-scale=' + scale + ', maximum-scale=' + (scale*20) + ', minimum-scale=' + scale + ', user-scalable=yes');\n                 image.setAttribute('style',\n                     'width:'  + (imageWidth  * targetScale / scale) + 'px;' +\n                     'height:' + (imageHeight * targetScale / scale) + 'px;' +\n                     'border-radius:' + (8/scale) + 'px;' +\n                     'margin-left:'   + (windowWidth - imageWidth  * targetScale)/scale/2 + 'px;' +\n                     'margin-right:'  + (8/scale) + 'px;' +\n                     'margin-top:'    + (windowHeight - imageHeight * targetScale)/scale/2 + 'px;'\n                 );\n \n                 // Scale div to full screen (android does not support tapping on all of body)\n                 background.setAttribute('style',\n                     " + (isSvg ? "'background-color: gray;' +" : "") + "\n                     'width:'      + (windowWidth /scale) + 'px;' +\n                     'height:'     + (windowHeight/scale) + 'px;'\n                 );\n                 setTimeout(() => Android.imageLoaded(), 300);\n             }\n         </script>\n     </head>\n     <body style='margin-left: 0px; margin-right: 0px; margin-top: 0px; margin-bottom: 0px;'>\n         <div style='width:100%; height:100%'>\n             <div id='Background' onClick='Android.backgroundTapped()'>\n                 <img id='Image' style='width:1px;height:1px' src='" + TextUtils.htmlEncode(url) + "' alt='' onLoad='sizeAndPlaceImage()' onClick='event.stopPropagation()' />\n             </div>\n         </div>\n     </body>\n </html>";
            // Base64, so a '#' or '%' in the url reaches the page as it is.
            overlayWebView.loadData(Base64.encodeToString(css.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
            // A transparent background lets the container show through around the image.
            overlayWebView.setBackgroundColor(Color.TRANSPARENT);
            overlayWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public final void onPageReset(NestedScrollingChildWebView view, WebBridge webBridge, DrawerWebviewContainer webviewContainer) {
        // Acts only once showAttachment has set container, and it uses that stored container, not
        // the parameter.
        if (this.container != null) {
            ImageButton rightArrow = (ImageButton) this.container.findViewById(R.id.modal_next);
            ImageButton leftArrow = (ImageButton) this.container.findViewById(R.id.modal_previous);
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
            clearOverlay();
        }
    }

    @Override
    public final void openAttachment(String url, String name, String type, FragmentActivity activity) {
        Uri resolvedUri = Uri.parse(url);
        if (resolvedUri != null && activity != null) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, resolvedUri);
            String mimeType = ShareManager.getInstance().getMimeType(name, type);
            if (mimeType != null) {
                // setDataAndType keeps the uri, where setType alone would clear the data. With no
                // known MIME type, the intent carries only the uri.
                viewIntent.setDataAndType(resolvedUri, mimeType);
            }
            // When no app resolves the intent, a toast is shown, and one second later a
            // PageActionRunnable built from the intent, uri and activity is posted to the main
            // looper.
            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(viewIntent);
                return;
            }
            Toast.makeText(activity, activity.getResources().getText(R.string.attachment_open_failed), Toast.LENGTH_SHORT).show();
            new Handler(activity.getMainLooper()).postDelayed(new androidx.emoji2.text.PageActionRunnable(viewIntent, resolvedUri, activity, 5), 1000L);
        }
    }

    @JavascriptInterface
    public void backgroundTapped() {
        // Called from page script off the main thread, so the work is posted to the main looper.
        // container is set before any page is loaded, so it is present here.
        new Handler(this.container.getContext().getMainLooper()).post(new WebBridgeActionRunnable(8, this));
    }

    @JavascriptInterface
    public void imageLoaded() {
        // Called on the engine's thread; the spinner is hidden on the main thread.
        ProgressBar spinner = (ProgressBar) this.container.findViewById(R.id.modal_spinner);
        spinner.post(() -> spinner.setVisibility(View.INVISIBLE));
    }

    public final void clearOverlay() {
        if (this.container == null) {
            return;
        }
        WebView overlayWebView = (WebView) this.container.findViewById(R.id.modal_overlay_webview);
        ProgressBar spinner = (ProgressBar) this.container.findViewById(R.id.modal_spinner);
        // Loading about:blank drops the image page. Nulling the key fields below means showing the
        // same attachment again reloads it.
        overlayWebView.loadUrl("about:blank");
        overlayWebView.setVisibility(View.INVISIBLE);
        spinner.setVisibility(View.INVISIBLE);
        this.attachmentUrl = null;
        this.attachmentName = null;
        this.attachmentType = null;
    }
}
