/*
 * Subclasses decide the item view type through createItemView; initialize rebuilds all children
 * from the menu. The label mode and the selected position are only stored here and trigger a new
 * layout; applying them is left to layout code. The selected position starts at 0.
 */
package navigation;

import android.content.Context;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A row of navigation items, one item view per visible menu item.
 */
public abstract class NavigationMenuLayout extends ViewGroup {
    private MenuBuilder menu;
    /** -1 auto, 0 selected, 1 labeled, 2 unlabeled. */
    private int labelVisibilityMode = -1;
    private int selectedItemPosition;

    public NavigationMenuLayout(Context context) {
        super(context);
    }

    public abstract NavigationItemView createItemView(Context context);

    /** Attaches the menu and builds its item views. */
    public void initialize(MenuBuilder menu) {
        this.menu = menu;
        // Clearing first makes a second initialize replace the items instead of adding to them.
        removeAllViews();
        // Hidden items get no view, so a child index can differ from that item's index in the full
        // menu.
        for (MenuItem item : menu.getVisibleItems()) {
            NavigationItemView itemView = createItemView(getContext());
            itemView.initialize(item);
            addView(itemView);
        }
    }

    public MenuBuilder getMenu() {
        return menu;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
        // Both setters request a layout, so the next pass sees the new value.
        requestLayout();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
        requestLayout();
    }
}
