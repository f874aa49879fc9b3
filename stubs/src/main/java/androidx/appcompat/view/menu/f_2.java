// Stand-in for androidx.appcompat MenuBuilder (+ Callback), over the platform's menu builder.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import java.util.ArrayList;

public class f_2 extends MenuBuilder {
    /** Show-as-action given to new items. */
    public int l;
    public a_2 e;

    public f_2(Context context) {
        super(context);
        setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return e != null && e.a(f_2.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                if (e != null) {
                    e.b(f_2.this);
                }
            }
        });
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        MenuItem item = super.add(groupId, itemId, order, title);
        item.setShowAsAction(l);
        return item;
    }

    /** Visible items. */
    public ArrayList<MenuItemImpl> l() {
        return getVisibleItems();
    }

    /** Callback: item selected, menu mode changed. */
    public interface a_2 {
        boolean a(f_2 menu, MenuItem item);

        void b(f_2 menu);
    }
}
