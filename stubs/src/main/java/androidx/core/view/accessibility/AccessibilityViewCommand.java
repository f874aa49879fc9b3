// Stand-in for androidx.core AccessibilityViewCommand.
package androidx.core.view.accessibility;

import android.view.View;

public interface AccessibilityViewCommand {
    /**
     * This takes only the view here, while androidx's perform also receives the command's
     * arguments.
     */
    boolean perform(View view);
}
