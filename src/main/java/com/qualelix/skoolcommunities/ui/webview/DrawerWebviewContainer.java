/*
 * Builds a pull-down drawer above a web view by joining a NestedScrollingParentScrollView, a
 * NestedScrollingChildWebView and the drawer's indicator views, all looked up by id in
 * onFinishInflate. Every instance method reads those view fields, so onFinishInflate must have run
 * before any other instance method is called. startLoading and finishLoading drive the loading
 * state: they swap spinner, arrow and stop button and retitle the bar. updateIndicatorPosition
 * shifts the indicator with the scroll view's offset. The static helpers animate any view either
 * away or back to its layout position.
 */
package com.qualelix.skoolcommunities.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualelix.skoolcommunities.R;

import app.actions.ContainerAction;
import app.contextmenu.ContainerScrollPosition;
import app.contextmenu.RunnableClickListener;
import app.contextmenu.ScrollIconSelector;
import app.contextmenu.ScrollLongClickListener;
import app.state.StateSupplier;
import app.support.DarkModeManager;
import app.support.WebCallbackDispatcher;
import app.ui.listeners.ThemeApplier;
import app.webview.ScrollTopCallback;

public class DrawerWebviewContainer extends FrameLayout {
    public androidx.emoji2.text.PageActionRunnable refreshAction = null;

    public NestedScrollingParentScrollView scrollView;
    public ProgressBar activityBar;

    public ImageView arrowImage;
    public ImageView arrowBackgroundImage;
    public ProgressBar spinner;
    public ImageButton stopButton;
    public TextView titleText;

    public NestedScrollingChildWebView webView;

    /**
     * Set only by startLoading; finishLoading checks it, so finishing twice, or without starting,
     * does nothing.
     */
    public boolean isLoading = false;
    public boolean drawerEnabled = true;
    /**
     * Holds the ThemeApplier registered in onFinishInflate for as long as this container lives.
     */
    public final DarkModeManager.ThemeObserver pendingActions = new DarkModeManager.ThemeObserver();

    /**
     * These pixel sizes come from the same dimension resources the scroll view reads, so both
     * classes agree on the drawer geometry.
     */
    public final int barHeight = getResources().getDimensionPixelOffset(R.dimen.drawer_bar_height);
    public final int totalHeight = getResources().getDimensionPixelOffset(R.dimen.drawer_total_height);

    public final int loadThreshold = getResources().getDimensionPixelOffset(R.dimen.drawer_load_threshold);
    public final int overdragHeight = getResources().getDimensionPixelOffset(R.dimen.drawer_overdrag_height);
    public final int sideSwipeDistance = getResources().getDimensionPixelOffset(R.dimen.drawer_side_swipe_distance);

    public ScrollTopCallback onLoadListener;

    public DrawerWebviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fades and shrinks the view to nothing over 500 ms, starting at 105% scale. On end it resets
     * scale, translation and alpha, so the view is left fully visible at its layout position.
     */
    public static void animateDismiss(View target) {
        float pivotX = target.getWidth();
        float pivotY = target.getHeight();

        Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        // The pivot is absolute and sits at the view's visual centre. For example, width 200 with
        // translationX 30 gives pivot x 30 + 100 = 130.
        Animation scaleAnim = new ScaleAnimation(1.05f, 0f, 1.05f, 0f,
                Animation.ABSOLUTE, target.getTranslationX() + (pivotX / 2),
                Animation.ABSOLUTE, target.getTranslationY() + (pivotY / 2));

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(fadeAnim);
        animSet.addAnimation(scaleAnim);

        int time = 500;
        fadeAnim.setDuration(time);
        scaleAnim.setDuration(time);
        // Only the scale animation has a listener; both animations last 500 ms, so its end marks
        // the end of the whole set.
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                target.setScaleX(1.0f);
                target.setScaleY(1.0f);
                target.setTranslationX(0);
                target.setTranslationY(0);
                target.setAlpha(1);
            }
        });
        target.startAnimation(animSet);
    }

    /**
     * Slides the view from where its translation puts it back to its layout position over 500 ms.
     * For example, translation (40, -20) animates by (-40, 20).
     */
    public static void animateReturnToOrigin(View target) {
        float toXDelta = -target.getTranslationX();
        float toYDelta = -target.getTranslationY();

        Animation transAnim = new TranslateAnimation(0.0f, toXDelta, 0.0f, toYDelta);
        transAnim.setDuration(500);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                target.setTranslationX(0);
                target.setTranslationY(0);
            }
        });
        target.startAnimation(transAnim);
    }

    public void setStopAction(Runnable runnable) {
        stopButton.setOnClickListener(new RunnableClickListener(this, runnable));
    }

    public final boolean isSpinnerVisible() {
        // Reads the activity bar's alpha rather than its visibility, so a faded-out bar counts as
        // hidden.
        return activityBar.getAlpha() > 0;
    }

    public final void startLoading() {
        isLoading = true;
        titleText.setText(getResources().getText(R.string.drawer_title_loading));
        setIndicatorVisible(isLoading);
    }

    public final void finishLoading(String title, boolean settle) {
        if (!isLoading) return;
        isLoading = false;
        // A null title falls back to the default drawer title string.
        titleText.setText(title != null ? title : getResources().getText(R.string.drawer_title_default));
        setIndicatorVisible(isLoading);
        updateIndicatorPosition();
        // With settle, the scroll view returns to its bar position, which also clears its open
        // flag.
        if (settle) scrollView.scrollToBarHeight();
    }

    public final void setIndicatorVisible(boolean loading) {
        spinner.setVisibility(loading ? VISIBLE : INVISIBLE);
        arrowImage.setVisibility(loading ? INVISIBLE : VISIBLE);
        stopButton.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    /**
     * Centres the indicator in the visible part of the drawer: translation = (overdragHeight -
     * scrollY) / 2. When not loading, it is also pulled up by any amount that 2 * barHeight +
     * scrollY exceeds totalHeight. For example, overdrag 100, scroll 40, bar 50, total 120: 30 +
     * min(0, 120 - 140) = 10 px.
     */
    public final void updateIndicatorPosition() {
        int offset = scrollView.getScrollY();
        int centerOffset = overdragHeight - offset;
        float translateY = centerOffset/2f;
        if (!isLoading) {
            int maxDist = (barHeight * 2) + offset;
            translateY += Integer.min(0, totalHeight - maxDist);
        }
        arrowBackgroundImage.setTranslationY(translateY);
        arrowImage.setTranslationY(translateY);
        spinner.setTranslationY(translateY);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        arrowImage = findViewById(R.id.drawer_image_arrow);
        arrowBackgroundImage = findViewById(R.id.drawer_image_arrow_background);
        activityBar = findViewById(R.id.webview_drawer_activity_bar);
        scrollView = findViewById(R.id.webview_drawer_scroll);
        spinner = findViewById(R.id.drawer_spinner);
        stopButton = findViewById(R.id.drawer_button_stop);
        titleText = findViewById(R.id.drawer_text_title);
        webView = findViewById(R.id.webview_drawer_webview);

        // The scroll view queries this supplier in maybeCollapse when it decides whether to settle
        // at the overdrag position.
        scrollView.canCollapse = new StateSupplier(4, this);
        webView.setOnLongClickListener(new ScrollLongClickListener(this));
        // 150 dp converted to pixels for the current screen density, handed with this container to
        // the web view's drag listener.
        float distancePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                150.0f, getResources().getDisplayMetrics());
        webView.dragListener = new ContainerScrollPosition(this, distancePx);
        // Listens to scroll changes with 15 refresh icon frames, so the arrow image follows the
        // scroll position.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollIconSelector(this,
                new int[]{
                        R.drawable.ic_refresh1,
                        R.drawable.ic_refresh2,
                        R.drawable.ic_refresh3,
                        R.drawable.ic_refresh4,
                        R.drawable.ic_refresh5,
                        R.drawable.ic_refresh6,
                        R.drawable.ic_refresh7,
                        R.drawable.ic_refresh8,
                        R.drawable.ic_refresh9,
                        R.drawable.ic_refresh10,
                        R.drawable.ic_refresh11,
                        R.drawable.ic_refresh12,
                        R.drawable.ic_refresh13,
                        R.drawable.ic_refresh14,
                        R.drawable.ic_refresh15,
                }));
        // Receives horizontal side-swipe distances from the scroll view's handleDragEvent.
        scrollView.swipeListener = new WebCallbackDispatcher(2, this);
        // Run by the scroll view when a side swipe ends.
        scrollView.releaseCallback = new ContainerAction(2, this);
        ThemeApplier applier = new ThemeApplier(this, 1);
        pendingActions.addListener(applier);
    }
}
