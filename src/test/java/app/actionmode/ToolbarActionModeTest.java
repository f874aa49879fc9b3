/*
 * Robolectric test that a ToolbarActionMode passes its title, subtitle and custom view to an
 * ActionBarContextView and reports menu events to its callback. The callback records each call as
 * a string in calls, so the final list checks both which hooks ran and their order.
 */
package app.actionmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.android.internal.view.menu.MenuItemImpl;
import com.qualelix.skoolcommunities.R;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolbarActionModeTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Each hook appends one entry: prepare with the menu's item count, click with the item id, and
     * destroy on its own.
     */
    private final BaseActionMode.Callback callback = new BaseActionMode.Callback() {
        @Override
        public boolean onPrepareActionMode(BaseActionMode mode, Menu menu) {
            calls.add("prepare " + menu.size());
            return true;
        }

        @Override
        public boolean onActionItemClicked(BaseActionMode mode, MenuItem item) {
            calls.add("click " + item.getItemId());
            return true;
        }

        @Override
        public void onDestroyActionMode(BaseActionMode mode) {
            calls.add("destroy");
        }
    };

    @Test
    public void modeDrivesContextViewAndCallback() {
        Context app = RuntimeEnvironment.getApplication();
        // The context view is built on a ContextThemeWrapper over the app theme, because the bare
        // application context carries no theme for it.
        ActionBarContextView bar = new ActionBarContextView(new ContextThemeWrapper(app, R.style.Theme_App));
        ToolbarActionMode mode = new ToolbarActionMode(app, bar, callback);

        mode.setTitle(R.string.app_name);
        mode.setSubtitle("2 selected");
        View custom = new View(app);
        mode.setCustomView(custom);
        // The title given as a resource id is resolved to its string on the bar, while the
        // subtitle is read back through the mode.
        assertEquals(app.getString(R.string.app_name), bar.getTitle());
        assertEquals("2 selected", mode.getSubtitle());
        assertSame(custom, bar.getChildAt(0));
        assertSame(custom, mode.getCustomView());
        mode.setTitleOptionalHint(true);
        assertTrue(mode.isTitleOptional());

        MenuItem item = mode.getMenu().add(0, 7, 0, "Copy");
        // An item added to the mode's menu requests to be shown as an action button.
        assertTrue(((MenuItemImpl) item).requestsActionButton());
        // Performing item 7 reaches onActionItemClicked and returns its true; invalidate then
        // calls onPrepareActionMode, which sees the one item.
        assertTrue(mode.getMenu().performIdentifierAction(7, 0));
        mode.invalidate();
        mode.finish();
        // finish runs twice but destroy is recorded once, so a second finish does nothing.
        mode.finish();
        assertEquals(List.of("click 7", "prepare 1", "destroy"), calls);

        // The menu inflater is built on the context view's context, which is read through the
        // inflater's private mContext field.
        assertSame(bar.getContext(), ReflectionHelpers.getField(mode.getMenuInflater(), "mContext"));
    }
}
