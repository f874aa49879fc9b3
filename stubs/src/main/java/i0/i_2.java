// Stand-in for androidx.core NestedScrollingChildHelper: passes a view's nested scroll to its parents through the framework ViewParent API.
package i0;

import android.view.View;
import android.view.ViewParent;

public class i_2 {
    /** The parent that accepted the touch (type 0) nested scroll. */
    public ViewParent a;
    /** The parent that accepted the non-touch (type 1) nested scroll. */
    public ViewParent b;
    /** The scrolling child. */
    public View c;
    /** Whether nested scrolling is enabled. */
    public boolean d;

    public i_2(View view) {
        c = view;
    }

    /** dispatchNestedFling. */
    public boolean a(float velocityX, float velocityY, boolean consumed) {
        ViewParent parent = d ? f(0) : null;
        return parent != null && parent.onNestedFling(c, velocityX, velocityY, consumed);
    }

    /** dispatchNestedPreFling. */
    public boolean b(float velocityX, float velocityY) {
        ViewParent parent = d ? f(0) : null;
        return parent != null && parent.onNestedPreFling(c, velocityX, velocityY);
    }

    /** dispatchNestedPreScroll: the parent may consume part of (dx, dy) before the child scrolls. */
    public boolean c(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        ViewParent parent = d ? f(type) : null;
        if (parent == null) {
            return false;
        }
        if (dx == 0 && dy == 0) {
            clear(offsetInWindow);
            return false;
        }
        int[] used = consumed != null ? consumed : new int[2];
        used[0] = 0;
        used[1] = 0;
        int[] start = location();
        parent.onNestedPreScroll(c, dx, dy, used);
        moved(start, offsetInWindow);
        return used[0] != 0 || used[1] != 0;
    }

    /** dispatchNestedScroll: hands the distance the child did not use to the parent. */
    public boolean e(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        ViewParent parent = d ? f(type) : null;
        if (parent == null) {
            return false;
        }
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            clear(offsetInWindow);
            return false;
        }
        int[] start = location();
        parent.onNestedScroll(c, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        moved(start, offsetInWindow);
        if (consumed != null) {
            consumed[0] += dxUnconsumed;
            consumed[1] += dyUnconsumed;
        }
        return true;
    }

    /** The parent of the nested scroll of this type, or null. */
    public ViewParent f(int type) {
        return type == 0 ? a : b;
    }

    /** startNestedScroll: finds the nearest ancestor that accepts the scroll. */
    public boolean g(int axes, int type) {
        if (f(type) != null) {
            return true;
        }
        if (!d) {
            return false;
        }
        View child = c;
        for (ViewParent parent = c.getParent(); parent != null; parent = parent.getParent()) {
            if (parent.onStartNestedScroll(child, c, axes)) {
                setParent(type, parent);
                parent.onNestedScrollAccepted(child, c, axes);
                return true;
            }
            if (parent instanceof View) {
                child = (View) parent;
            }
        }
        return false;
    }

    /** stopNestedScroll. */
    public void h(int type) {
        ViewParent parent = f(type);
        if (parent != null) {
            parent.onStopNestedScroll(c);
            setParent(type, null);
        }
    }

    private void setParent(int type, ViewParent parent) {
        if (type == 0) {
            a = parent;
        } else {
            b = parent;
        }
    }

    private int[] location() {
        int[] at = new int[2];
        c.getLocationInWindow(at);
        return at;
    }

    private void moved(int[] start, int[] offsetInWindow) {
        if (offsetInWindow != null) {
            c.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= start[0];
            offsetInWindow[1] -= start[1];
        }
    }

    private static void clear(int[] offsetInWindow) {
        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
    }
}
