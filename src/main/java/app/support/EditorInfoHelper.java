/*
 * Gives the editor its initial surrounding text, declaring that the supplied text starts at offset
 * 0 of the editor's full text.
 */
package app.support;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoHelper {
    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence surroundingText) {
        editorInfo.setInitialSurroundingSubText(surroundingText, 0);
    }
}
