/*
 * Makes a WebView act as a nested-scrolling child and report its drags to a container's drag
 * listener. Intercepted and direct touch events both pass through handleTouch, which works through
 * a NestedScrollingChildHelper. On down it starts a vertical nested scroll, on move it dispatches
 * pre-scroll and unconsumed scroll, and on up or cancel it stops. Back navigation adds two
 * optional interceptors to the page's own history. onDraw watches the content height and posts a
 * task to the main thread whenever it changes.
 */
package com.qualelix.skoolcommunities.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.contextmenu.ChildWebViewTask;
import app.contextmenu.ContainerScrollPosition;
import app.contextmenu.ScrollCheckCallback;
import app.history.HistoryBackInterceptor;
import app.navigation.BackInterceptor;
import app.support.DarkModeManager;
import app.support.WebCallbackDispatcher;
import app.ui.listeners.ThemeApplier;
import app.webview.ScrollTopCallback;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollingChildWebView extends WebView implements NestedScrollingChild {
    /**
     * True from a down until up or cancel; a move seen outside that window reports false to the
     * drag dispatcher.
     */
    public boolean touchInProgress;
    public BackInterceptor backInterceptor;
    public HistoryBackInterceptor historyBackInterceptor;
    public ContainerScrollPosition dragListener;
    public androidx.emoji2.text.PageActionRunnable pageResetAction;
    /** Held here because DarkModeManager keeps its observers only weakly. */
    public final DarkModeManager.ThemeObserver themeObserver;

    /**
     * Starts at 0, so the first draw with any content posts the height task.
     */
    public int lastContentHeight;
    public final Handler mainHandler;
    public final NestedScrollingChildHelper nestedHelper;
    /**
     * Both flags are reset to false on each down; while one is false, its axis sends zero
     * unconsumed scroll to the parent.
     */
    public boolean nestedHorizontal;
    public boolean nestedVertical;
    /**
     * Receives the parent's consumed pre-scroll amounts; scrollOffset receives how far this view
     * moved in the window during a dispatch.
     */
    public final int[] consumedOffset = new int[2];
    public final int[] scrollOffset = new int[2];
    /**
     * Last touch position in view coordinates, corrected for the view's own movement so that each
     * delta measures finger travel only.
     */
    public int lastTouchX;
    public int lastTouchY;

    public NestedScrollingChildWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeObserver = new DarkModeManager.ThemeObserver();
        this.mainHandler = new Handler(context.getMainLooper());
        this.nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        ThemeApplier applier = new ThemeApplier(this, 2);
        themeObserver.addListener(applier);
    }

    @Override
    public final boolean canGoBack() {
        return super.canGoBack() ||
                (backInterceptor != null && backInterceptor.apply(false)) ||
                (historyBackInterceptor != null && historyBackInterceptor.apply(false));
    }

    public final void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                // Up and cancel disable nested scrolling, so it is re-enabled first; otherwise the
                // helper would not start the nested scroll.
                setNestedScrollingEnabled(true);
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                nestedHorizontal = false;
                nestedVertical = false;
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                touchInProgress = true;
            }
            case MotionEvent.ACTION_MOVE -> {
                int motionX = (int) event.getX();
                int motionY = (int) event.getY();
                // Previous minus current, so a finger moving up gives a positive delta. For
                // example, last y 300 and now 260 gives deltaY 40.
                int deltaX = lastTouchX - motionX;
                int deltaY = lastTouchY - motionY;
                // If the parent took part of the pre-scroll and moved this view, the stored
                // position shifts by that window offset. The next delta then ignores that
                // movement.
                if (dispatchNestedPreScroll(deltaX, deltaY, consumedOffset, scrollOffset)) {
                    lastTouchX -= scrollOffset[0];
                    lastTouchY -= scrollOffset[1];
                }
                if (dragListener != null) {
                    WebCallbackDispatcher dispatcher = new WebCallbackDispatcher(3, this);
                    ScrollTopCallback onLoadListener = dragListener.container.onLoadListener;
                    // A drag that is not an active touch, scrolls up inside the page or starts too high reports false
                    if (!touchInProgress || deltaY <= 0 && getScrollY() > 0 || motionY < dragListener.offset) {
                        dispatcher.onReceiveValue(Boolean.FALSE);
                    } else if (onLoadListener == null) {
                        dispatcher.onReceiveValue(Boolean.TRUE);
                    } else {
                        onLoadListener.onReceiveValue(new ScrollCheckCallback(dispatcher, this, deltaY));
                    }
                }
                // The whole delta is offered as unconsumed on the flagged axes only. The stored
                // position is then corrected by any window shift, or simply set to this event's
                // position.
                if (dispatchNestedScroll(0, 0, nestedHorizontal ? deltaX : 0, nestedVertical ? deltaY : 0, scrollOffset)) {
                    lastTouchX = motionX - scrollOffset[0];
                    lastTouchY = motionY - scrollOffset[1];
                } else {
                    lastTouchX = motionX;
                    lastTouchY = motionY;
                }
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Stops, then disables nested scrolling, so a new scroll can only begin from the
                // next down.
                stopNestedScroll();
                setNestedScrollingEnabled(false);
                touchInProgress = false;
            }
        }
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Always dispatches as touch-type (0) nested scroll, with no consumed array.
        return nestedHelper.dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    /**
     * The back interceptor wins whenever it reports it can act. The history interceptor is used
     * only when the page itself has no history. Otherwise the WebView goes back normally.
     * apply(false) serves as the check and apply(true) as the action.
     */
    @Override
    public final void goBack() {
        if (backInterceptor != null && backInterceptor.apply(false)) {
            backInterceptor.apply(true);
        } else if (!super.canGoBack() && historyBackInterceptor != null && historyBackInterceptor.apply(false)) {
            historyBackInterceptor.apply(true);
        } else {
            super.goBack();
        }
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return nestedHelper.getNestedScrollingParentForType(0) != null;
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        // Reads the helper's flag directly, matching setNestedScrollingEnabled below, which writes
        // it directly.
        return nestedHelper.mIsNestedScrollingEnabled;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int currentHeight = getContentHeight();
        if (lastContentHeight != currentHeight) {
            lastContentHeight = currentHeight;
            // Height changes are handed to a task posted on the main handler, so that work runs
            // after the current draw.
            mainHandler.post(new ChildWebViewTask(this, currentHeight));
        }
        super.onDraw(canvas);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        handleTouch(event);
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Stops any nested scroll running on the helper's view before the flag changes, so
        // disabling mid-gesture ends that scroll.
        if (nestedHelper.mIsNestedScrollingEnabled) {
            ViewCompat.Api21Impl.stopNestedScroll(nestedHelper.mView);
        }
        nestedHelper.mIsNestedScrollingEnabled = enabled;
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        nestedHelper.stopNestedScroll(0);
    }
}
