/*
 * Adds one context menu item for each Integer it receives. The resolved string becomes the title,
 * and every item is wired to the same click listener, which tells items apart by id.
 */
package app.contextmenu;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

import callback.ValueConsumer;

public final class MenuItemConsumer implements ValueConsumer {

    public final ContextMenu menu;
    public final ContextMenuResources resources;
    public final MenuItem.OnMenuItemClickListener clickListener;

    public MenuItemConsumer(ContextMenuResources resources, ContextMenu menu, ContextMenuClickListener clickListener) {
        this.resources = resources;
        this.menu = menu;
        this.clickListener = clickListener;
    }

    @Override
    public void accept(Object value) {
        // The title's string resource id doubles as the menu item id.
        int label = ((Integer) value).intValue();
        String title = resources.stringResolver.apply(Integer.valueOf(label));
        this.menu.add(Menu.NONE, label, Menu.NONE, title).setOnMenuItemClickListener(this.clickListener);
    }
}
