// Stand-in for Material SwipeDismissBehavior: swipe direction, the dismiss check and the dismiss listener.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    /** Swipe direction: 0 start to end, 1 end to start, 2 any. */
    public int swipeDirection = 2;
    /** Told when a view is dismissed; null for none. */
    public OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss(View view);
    }

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
