/*
 * A FrameLayout that always measures at an exact height: the height its parent offers plus its own
 * top padding, so the padding sits above a full-height content area instead of shrinking it.
 */
package com.qualelix.skoolcommunities.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerContentWrapper extends FrameLayout {
    public DrawerContentWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, an offered 800 px with 40 px top padding gives an EXACTLY 840 px spec,
        // whatever mode the parent used.
        int exactHeightSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, exactHeightSpec);
    }
}
