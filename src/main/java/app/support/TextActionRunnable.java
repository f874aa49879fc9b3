package app.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Log;

/**
 * Mode 1 copies the text to the clipboard under the label "Text"; mode 0 logs the page's message
 * at info level and any other value at debug level.
 */
public final class TextActionRunnable implements Runnable {
    public final String text;
    public final int mode;

    public TextActionRunnable(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String text = this.text;
        switch (this.mode) {
            case 0:
                Log.i("ACME_LOG", text);
                return;
            case 1:
                ((ClipboardManager) AppEnvironment.getInstance().context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Text", text));
                return;
            default:
                Log.d("ACME_LOG", text);
                return;
        }
    }
}
