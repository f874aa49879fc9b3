/*
 * Robolectric tests of the bottom navigation bar's item sizing and placement, and of its insets
 * listener. Bars are built from a MenuBuilder of n items named T0 onward, measured at an exact
 * width and a fixed 56 px height, then laid out so that each child's width and left edge can be
 * read. The insets test feeds fixed system insets through InsetsSnapshot and checks the padding on
 * each side in both directions.
 */
package app.ui.bottomnav;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.qualelix.skoolcommunities.R;

import insetutils.InsetUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import viewsupport.InsetsSnapshot;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    {
        // Layout direction takes effect only in an app that supports right-to-left.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
    }

    /**
     * Item ids start at 1, so each id is its position plus one; initialize creates one item view
     * per menu item.
     */
    private BottomNavigationMenuView bar(int items) {
        MenuBuilder menu = new MenuBuilder(context);
        for (int i = 0; i < items; i++) {
            menu.add(0, i + 1, 0, "T" + i);
        }
        BottomNavigationMenuView bar = new BottomNavigationMenuView(context);
        bar.initialize(menu);
        return bar;
    }

    /**
     * The width is exact and the height is 56 px; layout uses the measured width so children
     * receive their final bounds.
     */
    private static void measureAndLayout(View bar, int width) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, bar.getMeasuredWidth(), 56);
    }

    @Test
    public void equalSplitGivesLeftoverToFirstItemsAndLaysOutByDirection() {
        BottomNavigationMenuView bar = bar(3);
        BottomNavigationItemStyle item = (BottomNavigationItemStyle) bar.getChildAt(0);
        // Each item view starts with 8 px top padding, and its label view shows the menu title.
        assertEquals(8, item.getPaddingTop());
        assertEquals("T0", ((TextView) item.findViewById(R.id.navigation_bar_item_label)).getText().toString());

        measureAndLayout(bar, 301);
        assertEquals(301, bar.getMeasuredWidth());
        int[] lefts = {0, 101, 201};
        // 301 split among 3 gives 100 each with 1 px left over, which goes to the first item:
        // widths 101, 100, 100 at lefts 0, 101, 201.
        int[] widths = {101, 100, 100};
        for (int i = 0; i < 3; i++) {
            assertEquals(widths[i], bar.getChildAt(i).getWidth());
            assertEquals(lefts[i], bar.getChildAt(i).getLeft());
        }

        bar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        measureAndLayout(bar, 301);
        // Right-to-left places item 0 at the right edge: its left is 301 - 101 = 200, then 100 and
        // 0 for the others.
        int[] rtlLefts = {200, 100, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals(rtlLefts[i], bar.getChildAt(i).getLeft());
        }
    }

    @Test
    public void shiftingModeGivesSelectedItemItsOwnWidth() {
        BottomNavigationMenuView bar = bar(3);
        // Label mode 0 with horizontal translation on selects the sizing checked below, where the
        // selected item is sized apart from the rest.
        bar.setLabelVisibilityMode(0);
        bar.setItemHorizontalTranslationEnabled(true);
        bar.setSelectedItemPosition(1);
        // Selected: active min 96; the others share 250 - 96 = 154.
        measureAndLayout(bar, 250);
        // The other two items split 154 evenly, so each gets 77.
        assertEquals(77, bar.getChildAt(0).getWidth());
        assertEquals(96, bar.getChildAt(1).getWidth());
        assertEquals(77, bar.getChildAt(2).getWidth());
        // Too narrow: each other item keeps its minimum 56, the selected one gets the rest.
        measureAndLayout(bar, 200);
        // Two other items at 56 each leave 200 - 112 = 88 for the selected one.
        assertEquals(88, bar.getChildAt(1).getWidth());
    }

    @Test
    public void insetsAddToInitialPaddingBySide() {
        // The insets are left 10, top 20, right 30 and bottom 40; the snapshot reads only bottom,
        // left and right.
        InsetsSnapshot insets = new InsetsSnapshot(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());
        View view = new View(context);
        new BottomNavigationInsetsListener().onApplyInsets(view, insets, new InsetUtils.Padding(1, 2, 3, 4));
        // Left-to-right: start is 1 + 10, top stays 2 because no top inset is added, end is 3 + 30
        // and bottom is 4 + 40.
        assertEquals(11, view.getPaddingStart());
        assertEquals(2, view.getPaddingTop());
        assertEquals(33, view.getPaddingEnd());
        assertEquals(44, view.getPaddingBottom());

        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        new BottomNavigationInsetsListener().onApplyInsets(view, insets, new InsetUtils.Padding(1, 2, 3, 4));
        // Right-to-left: start is the right side and takes the right inset, 1 + 30 = 31, while end
        // takes the left inset, 3 + 10 = 13.
        assertEquals(31, view.getPaddingStart());
        assertEquals(13, view.getPaddingEnd());
    }
}
