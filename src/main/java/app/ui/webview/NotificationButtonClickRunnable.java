/*
 * Runs one second after a page event recorded by WebviewNavigationCounter and decrements its
 * pendingCount. Only when the count reaches zero, this event allowed injection and
 * PushNotificationsManager's _badgeRestored flag is set does it clear the flag and run a script.
 * The script finds the notifications button and dispatches mousedown, click and mouseup to it.
 */
package app.ui.webview;

import app.support.DebugLog;
import app.support.PushNotificationsManager;
import app.support.WebBridge;

import android.webkit.WebView;

public final class NotificationButtonClickRunnable implements Runnable {
    public final WebviewNavigationCounter owner;
    public final boolean shouldInjectScript;
    public final WebView webView;
    public final WebBridge bridge;

    public NotificationButtonClickRunnable(WebviewNavigationCounter owner, boolean shouldInjectScript, WebView webView, WebBridge bridge) {
        this.owner = owner;
        this.shouldInjectScript = shouldInjectScript;
        this.webView = webView;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        this.owner.pendingCount--;
        if (this.owner.pendingCount == 0 && this.shouldInjectScript && PushNotificationsManager.getInstance()._badgeRestored) {
            // The flag is cleared before the script runs, so one setting of the flag yields one
            // simulated click. Example: page started then finished 0.5 s apart puts the count at
            // 2. The first run leaves 1, and the second reaches 0 with injection allowed and
            // clicks. If the last event was a page start, the flag stays set.
            PushNotificationsManager.getInstance()._badgeRestored = false;
            DebugLog.trace();
            WebBridge.evaluateScript(null, this.webView, "\n if (typeof document !== typeof undefined) {\n     const elements = document.querySelectorAll('[data-testid=notifications-button]');\n     const buttons = elements && elements[0] && elements[0].getElementsByTagName('button');\n     const button = buttons && buttons[0];\n \n     const mouseClickEvents = ['mousedown', 'click', 'mouseup'];\n     const simulateMouseClick = (element) => {\n       mouseClickEvents.forEach(mouseEventType =>\n         element.dispatchEvent(\n           new MouseEvent(mouseEventType, {\n               view: window,\n               bubbles: true,\n               cancelable: true,\n               buttons: 1\n           })\n         )\n       );\n     }\n     button && simulateMouseClick(button);\n }");
        }
    }
}
