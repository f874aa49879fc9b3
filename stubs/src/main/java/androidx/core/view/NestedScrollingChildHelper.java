// Stand-in for androidx.core NestedScrollingChildHelper: passes a view's nested scroll to its parents through the framework ViewParent API.
package androidx.core.view;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {
    /** The parent that accepted the touch (type 0) nested scroll. */
    public ViewParent mNestedScrollingParentTouch;
    /** The parent that accepted the non-touch (type 1) nested scroll. */
    public ViewParent mNestedScrollingParentNonTouch;
    /** The scrolling child. */
    public View mView;
    /** Whether nested scrolling is enabled. */
    public boolean mIsNestedScrollingEnabled;

    public NestedScrollingChildHelper(View view) {
        mView = view;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        ViewParent parent = mIsNestedScrollingEnabled ? getNestedScrollingParentForType(0) : null;
        return parent != null && parent.onNestedFling(mView, velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        ViewParent parent = mIsNestedScrollingEnabled ? getNestedScrollingParentForType(0) : null;
        return parent != null && parent.onNestedPreFling(mView, velocityX, velocityY);
    }

    /** The parent may consume part of (dx, dy) before the child scrolls. */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        ViewParent parent = mIsNestedScrollingEnabled ? getNestedScrollingParentForType(type) : null;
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
        // The type is not passed on here, since the framework ViewParent callback has none, while
        // androidx hands it to a NestedScrollingParent2 parent so that parent can tell touch from
        // non-touch scrolling.
        parent.onNestedPreScroll(mView, dx, dy, used);
        moved(start, offsetInWindow);
        return used[0] != 0 || used[1] != 0;
    }

    /** Hands the distance the child did not use to the parent. */
    public boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        ViewParent parent = mIsNestedScrollingEnabled ? getNestedScrollingParentForType(type) : null;
        if (parent == null) {
            return false;
        }
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            clear(offsetInWindow);
            return false;
        }
        int[] start = location();
        parent.onNestedScroll(mView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        moved(start, offsetInWindow);
        if (consumed != null) {
            // Here the parent is always taken to have used all the leftover distance, while
            // androidx asks a NestedScrollingParent3 parent what it used and assumes all of it
            // only for older parents.
            consumed[0] += dxUnconsumed;
            consumed[1] += dyUnconsumed;
        }
        return true;
    }

    /** The parent of the nested scroll of this type, or null. */
    public ViewParent getNestedScrollingParentForType(int type) {
        return type == 0 ? mNestedScrollingParentTouch : mNestedScrollingParentNonTouch;
    }

    /** Finds the nearest ancestor that accepts the scroll. */
    public boolean startNestedScroll(int axes, int type) {
        if (getNestedScrollingParentForType(type) != null) {
            return true;
        }
        if (!mIsNestedScrollingEnabled) {
            return false;
        }
        View child = mView;
        for (ViewParent parent = mView.getParent(); parent != null; parent = parent.getParent()) {
            // As in the dispatch methods, the parent is asked without the scroll type here, unlike
            // androidx.
            if (parent.onStartNestedScroll(child, mView, axes)) {
                setParent(type, parent);
                parent.onNestedScrollAccepted(child, mView, axes);
                return true;
            }
            if (parent instanceof View) {
                child = (View) parent;
            }
        }
        return false;
    }

    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedScrollingParentForType(type);
        if (parent != null) {
            parent.onStopNestedScroll(mView);
            setParent(type, null);
        }
    }

    private void setParent(int type, ViewParent parent) {
        if (type == 0) {
            mNestedScrollingParentTouch = parent;
        } else {
            mNestedScrollingParentNonTouch = parent;
        }
    }

    private int[] location() {
        int[] at = new int[2];
        mView.getLocationInWindow(at);
        return at;
    }

    private void moved(int[] start, int[] offsetInWindow) {
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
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
