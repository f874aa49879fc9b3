/*
 * Builds the item in its constructor: it inflates the subclass's layout into itself and sets the
 * top padding from the subclass's dimension. initialize then ties the view to a menu item. Both
 * abstract getters are called from the superclass constructor, before subclass fields are set, so
 * they must return values that need no subclass state.
 */
package navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualelix.skoolcommunities.R;

/**
 * One item of a navigation bar: it inflates the item layout, keeps the default margin above its
 * content and shows the menu item's title.
 */
public abstract class NavigationItemView extends FrameLayout {
    public NavigationItemView(Context context) {
        super(context);
        // attachToRoot is true, so the inflated layout becomes this view's child.
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
        setPadding(0, getResources().getDimensionPixelSize(getItemDefaultMarginResId()), 0, 0);
    }

    public abstract int getItemDefaultMarginResId();

    public abstract int getItemLayoutResId();

    public void initialize(MenuItem item) {
        // The view id equals the menu item id, so findViewById with an item id finds its view.
        setId(item.getItemId());
        ((TextView) findViewById(R.id.navigation_bar_item_label)).setText(item.getTitle());
    }
}
