package navigation;

import android.content.Context;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.f_2;

/**
 * A row of navigation items, one item view per visible menu item.
 */
public abstract class NavigationMenuLayout extends ViewGroup {
    private f_2 menu;
    /** -1 auto, 0 selected, 1 labeled, 2 unlabeled. */
    private int labelVisibilityMode = -1;
    private int selectedItemPosition;

    public NavigationMenuLayout(Context context) {
        super(context);
    }

    public abstract NavigationItemView createItemView(Context context);

    /** Attaches the menu and builds its item views. */
    public void initialize(f_2 menu) {
        this.menu = menu;
        removeAllViews();
        for (MenuItem item : menu.l()) {
            NavigationItemView itemView = createItemView(getContext());
            itemView.initialize(item);
            addView(itemView);
        }
    }

    public f_2 getMenu() {
        return menu;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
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
