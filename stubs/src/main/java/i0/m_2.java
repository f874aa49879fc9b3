// Stand-in for androidx.core OnApplyWindowInsetsListener.
package i0;

import android.view.View;

public interface m_2 {
    b0_2 a(View view, b0_2 insets);
}
