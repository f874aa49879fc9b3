/*
 * Hosts the drawer in a ScrollView with two resting scroll positions: overdragHeight, chosen by
 * settleAt, and totalHeight, reached by scrollToBarHeight. maybeCollapse picks between them when a
 * touch or nested scroll ends, and onLayout re-applies the choice that pendingReset records.
 * Touches that start in a left or right edge gutter are tracked as side swipes. Their distance
 * goes to swipeListener and releaseCallback runs when they end. On Android 12 and later each draw
 * marks gesture exclusion rects at both edges, unless a preference leaves side swipes to the
 * system.
 */
package com.qualelix.skoolcommunities.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.qualelix.skoolcommunities.R;

import app.actions.ContainerAction;
import app.contextmenu.SmoothScrollTask;
import app.state.StateSupplier;
import app.support.AppPreferences;
import app.support.WebCallbackDispatcher;

import java.util.ArrayList;

public class NestedScrollingParentScrollView extends ScrollView {
    public boolean isOpen = false;
    /**
     * True means layout and collapse checks settle at overdragHeight; settleAt sets it and
     * scrollToBarHeight clears it. It starts true, so the first layout settles at overdragHeight.
     */
    public boolean pendingReset = true;

    public WebCallbackDispatcher swipeListener;
    public ContainerAction releaseCallback;

    public StateSupplier canCollapse = null;

    /**
     * Passed unchanged when system swipes are enabled; nothing in this class adds to it.
     */
    public final ArrayList<Rect> legacyExclusionRects = new ArrayList<>();
    /**
     * Filled once with the two edge rects, which are then updated in place on every draw.
     */
    public final ArrayList<Rect> exclusionRects = new ArrayList<>();
    public final Rect leftEdgeRect = new Rect();
    public final Rect rightEdgeRect = new Rect();
    /**
     * 0 means no side swipe; ±1 means a swipe began at the left (+) or right (-) gutter; ±2 means
     * it has moved far enough to be intercepted.
     */
    public int swipeDirection = 0;
    public float swipeStartX = 0f;
    public final int edgeGripHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            200.0f, getResources().getDisplayMetrics());
    public final int barHeight = getResources().getDimensionPixelOffset(R.dimen.drawer_bar_height);
    public final int totalHeight = getResources().getDimensionPixelOffset(R.dimen.drawer_total_height);
    public final int openThreshold = getResources().getDimensionPixelOffset(R.dimen.drawer_open_threshold);
    public final int overdragHeight = getResources().getDimensionPixelOffset(R.dimen.drawer_overdrag_height);
    public final int sideSwipeGutter = getResources().getDimensionPixelOffset(R.dimen.drawer_side_swipe_gutter);

    public NestedScrollingParentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setNestedScrollingEnabled(true);
    }

    public final void scrollToBarHeight() {
        isOpen = false;
        pendingReset = false;
        // Only scrolls down toward totalHeight; a position already at or past it is left alone.
        if (getScrollY() < totalHeight) post(new SmoothScrollTask(this, totalHeight));
    }

    public final boolean handleDragEvent(MotionEvent event, boolean isIntercept) {
        float eventX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN ->{
                swipeStartX = eventX;
                AppPreferences prefs = AppPreferences.getInstance();
                // Side swipes are left to the system when its gesture navigation takes them
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && prefs.systemNavSwipesEnabled) return false;
                // A down in the left gutter marks a rightward swipe but returns false, so the down
                // still reaches the child. A down elsewhere drops to the reset below.
                if (eventX < sideSwipeGutter) {
                    swipeDirection = 1;
                    return false;
                }
                if (eventX > getWidth() - sideSwipeGutter) {
                    swipeDirection = -1;
                    return false;
                }
            }
            case MotionEvent.ACTION_MOVE -> {
                if (swipeDirection != 0) {
                    if (swipeListener != null) {
                        // The distance is clamped to the swipe's direction. For example, a
                        // left-edge swipe from x 10 to 90 reports 80, and moving left of its start
                        // reports 0.
                        float difference = swipeDirection > 0
                                ? Float.max(eventX - swipeStartX, 0.0f)
                                : Float.min(eventX - swipeStartX, 0.0f);
                        swipeListener.onReceiveValue(difference);
                    }
                    // The swipe is promoted once the finger is more than two gutters from both
                    // edges. For example, gutter 20 and width 400 needs 40 < x < 360. From then on
                    // moves return true, so the scroll view takes over the gesture.
                    if (Math.abs(swipeDirection) == 1 && (eventX > sideSwipeGutter*2 && eventX < getWidth()-sideSwipeGutter*2)) {
                        swipeDirection *= 2;
                    }
                    if (Math.abs(swipeDirection) == 2) return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                if (swipeDirection == 0) {
                    // A plain touch ends the collapse check only on the onTouchEvent path, so it
                    // runs once and not again from interception.
                    if (!isIntercept) maybeCollapse();
                    return false;
                }
                // After a side swipe ends, the release callback runs and swipeDirection is reset
                // to 0 below.
                if (releaseCallback != null) releaseCallback.run();
            }
            default -> {
                return false;
            }
        }
        swipeDirection = 0;
        return false;
    }

    public final void settleAt(boolean isOpen) {
        this.isOpen = isOpen;
        pendingReset = true;
        if (getScrollY() != overdragHeight) post(new SmoothScrollTask(this, overdragHeight));
    }

    public final void maybeCollapse() {
        // Settles at overdragHeight only when scrolled no further than openThreshold and either
        // there is no supplier, the supplier returns true, or a reset is pending. Every other case
        // goes to the bar position.
        if (getScrollY() <= openThreshold) {
            if (canCollapse == null || (Boolean) canCollapse.get() || pendingReset) {
                settleAt(false);
                return;
            }
        }
        scrollToBarHeight();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (AppPreferences.getInstance().systemNavSwipesEnabled) {
                setSystemGestureExclusionRects(legacyExclusionRects);
                return;
            }
            // Each edge rect is 200 dp tall, centred two thirds down the view. For example, height
            // 1500 with a 600 px grip spans 700 to 1300.
            int midY = (getHeight() * 2) / 3;
            if (exclusionRects.isEmpty()) {
                exclusionRects.add(leftEdgeRect);
                exclusionRects.add(rightEdgeRect);
            }
            leftEdgeRect.top = midY - edgeGripHeight / 2;
            leftEdgeRect.left = 0;
            leftEdgeRect.bottom = midY + edgeGripHeight / 2;
            leftEdgeRect.right = sideSwipeGutter;
            rightEdgeRect.top = midY - edgeGripHeight / 2;
            rightEdgeRect.left = getWidth() - sideSwipeGutter;
            rightEdgeRect.bottom = midY + edgeGripHeight / 2;
            rightEdgeRect.right = getWidth();
            setSystemGestureExclusionRects(exclusionRects);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return handleDragEvent(event, true) || super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout snaps back to whichever resting position pendingReset currently records.
        if (pendingReset) settleAt(false);
        else scrollToBarHeight();
    }

    @Override
    public final void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        // The end of a nested scroll from the web view triggers the same collapse check as lifting
        // a finger.
        maybeCollapse();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches within the top barHeight pixels are not handled by this view.
        if (event.getY() >= barHeight) {
            return handleDragEvent(event, false) || super.onTouchEvent(event);
        } else {
            return false;
        }
    }

}
