// Stand-in for androidx.core AccessibilityViewCommand.
package j0;

import android.view.View;

public interface d_2 {
    boolean a(View view);
}
