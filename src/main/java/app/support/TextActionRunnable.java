package app.support;

import android.content.ClipData;
import android.content.ClipboardManager;

/**
 * Mode 1 copies the text to the clipboard under the label "Text"; mode 0 and any other value only
 * trace.
 */
public final class TextActionRunnable implements Runnable {
    public final String text;
    public final int mode;

    public TextActionRunnable(String text, int i) {
        this.mode = i;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        String text = this.text;
        switch (i) {
            case 0:
                DebugLog.trace();
                return;
            case 1:
                ((ClipboardManager) AppEnvironment.getInstance().context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Text", text));
                return;
            default:
                DebugLog.trace();
                return;
        }
    }
}
