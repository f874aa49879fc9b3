/*
 * Lays out bottom-navigation item views in one row, centred inside a FrameLayout parent. onMeasure
 * first fills childWidths with one width per child. It uses either an equal share capped at
 * activeItemMaxWidth or, in shifting mode with itemHorizontalTranslationEnabled, a wider slot for
 * the selected item and equal shares for the rest. It then measures each visible child at exactly
 * that width and the full height, and sizes itself to their sum. onLayout reads the measured
 * widths back to place the children edge to edge, mirrored for right-to-left layouts.
 */
package app.ui.bottomnav;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.qualelix.skoolcommunities.R;

import navigation.NavigationMenuLayout;
import viewsupport.ViewSupport;

public final class BottomNavigationMenuView extends NavigationMenuLayout {
    /**
     * When false, onMeasure always uses the equal split, even in shifting mode.
     */
    public boolean itemHorizontalTranslationEnabled;
    /**
     * One slot per child index, filled by onMeasure. It has five entries, so onMeasure needs at
     * most five children.
     */
    public final int[] childWidths = new int[5];
    public final int itemMaxWidth = getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
    public final int itemMinWidth = getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
    public final int activeItemMaxWidth = getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
    public final int activeItemMinWidth = getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);

    public BottomNavigationMenuView(Context context) {
        super(context);
        // The row is centred inside a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    @Override
    public final BottomNavigationItemStyle createItemView(Context ctx) {
        return new BottomNavigationItemStyle(ctx);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        // x is the running offset from the start edge. Example, right to left with w 1000: a
        // 300-wide first child spans 700 to 1000, and a 250-wide second child spans 450 to 700.
        int w = right - left;
        int h = bottom - top;
        int x = 0;
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            // Gone children get no position and do not advance x.
            if (itemView.getVisibility() != View.GONE) {
                // In right-to-left layouts x still counts up from zero, but it is measured from
                // the right edge.
                if (ViewSupport.Directions.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    // Right-to-left: place items starting from the right edge
                    int itemRight = w - x;
                    itemView.layout(itemRight - itemView.getMeasuredWidth(), 0, itemRight, h);
                } else {
                    itemView.layout(x, 0, itemView.getMeasuredWidth() + x, h);
                }
                x += itemView.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int visibleItems = menu.getVisibleItems().size();
        int totalVisibleItems = getChildCount();
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets exactly the full available height.
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        int labelVisibilityMode = getLabelVisibilityMode();
        // With mode -1, shifting depends only on there being more than three visible menu items.
        // Any other mode shifts only when it equals 0.
        boolean isShifting = labelVisibilityMode == -1 ? visibleItems > 3 : labelVisibilityMode == 0;
        if (!isShifting || !this.itemHorizontalTranslationEnabled) {
            // The width is divided by the visible count, using 1 when there are none to avoid
            // division by zero, and then capped. Leftover pixels go one each to the earliest
            // visible children. Example: width 1000 and three items with the cap above 333 give
            // 333 each, extra 1, so the first visible child gets 334.
            int itemWidth = Math.min(width / (visibleItems != 0 ? visibleItems : 1), this.activeItemMaxWidth);
            int extra = width - (visibleItems * itemWidth);
            for (int i = 0; i < totalVisibleItems; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    this.childWidths[i] = itemWidth;
                    if (extra > 0) {
                        this.childWidths[i] = itemWidth + 1;
                        extra--;
                    }
                } else {
                    this.childWidths[i] = 0;
                }
            }
        } else {
            // The selected child is measured AT_MOST activeItemMaxWidth to find its natural width,
            // and the result is never taken below activeItemMinWidth.
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = this.activeItemMinWidth;
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, View.MeasureSpec.AT_MOST), childHeightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            int itemCount = visibleItems - (activeChild.getVisibility() != View.GONE ? 1 : 0);
            // The active width is capped so that every other visible item can still get
            // itemMinWidth. Example: width 1000, four visible items including the selected one,
            // itemMinWidth 80, natural active width 150, max 200. Then itemCount is 3 and
            // activeWidth is min(760, 150) = 150. remaining is 850, itemWidth is 283 if
            // itemMaxWidth allows, and the extra 1 pixel goes to the first visible child, selected
            // or not.
            int activeWidth = Math.min(width - (itemCount * this.itemMinWidth), Math.min(activeItemWidth, this.activeItemMaxWidth));
            int remainingWidth = width - activeWidth;
            int itemWidth = Math.min(remainingWidth / (itemCount != 0 ? itemCount : 1), this.itemMaxWidth);
            int extra = remainingWidth - (itemCount * itemWidth);
            for (int i = 0; i < totalVisibleItems; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    int childWidth;
                    if (i == getSelectedItemPosition()) {
                        childWidth = activeWidth;
                    } else {
                        childWidth = itemWidth;
                    }
                    this.childWidths[i] = childWidth;
                    if (extra > 0) {
                        this.childWidths[i] = childWidth + 1;
                        extra--;
                    }
                } else {
                    this.childWidths[i] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < totalVisibleItems; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(View.MeasureSpec.makeMeasureSpec(this.childWidths[i], View.MeasureSpec.EXACTLY), childHeightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // Resolving against an EXACTLY spec of totalWidth makes the width always equal the
        // children's sum, whatever the parent offered. The height follows the parent's spec.
        int measuredWidth = View.resolveSizeAndState(totalWidth, View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY), 0);
        setMeasuredDimension(measuredWidth, View.resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    /**
     * Only stores the flag, so it takes effect at the next measure pass.
     */
    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled;
    }
}
