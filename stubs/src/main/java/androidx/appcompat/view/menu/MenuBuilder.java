// Stand-in for androidx.appcompat MenuBuilder (+ Callback), over the platform's menu builder.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    /** Show-as-action given to new items. */
    public int mDefaultShowAsAction;
    public Callback mCallback;

    public MenuBuilder(Context context) {
        super(context);
        setCallback(new com.android.internal.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder menu, MenuItem item) {
                return mCallback != null && mCallback.onMenuItemSelected(MenuBuilder.this, item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder menu) {
                if (mCallback != null) {
                    mCallback.onMenuModeChange(MenuBuilder.this);
                }
            }
        });
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        MenuItem item = super.add(groupId, itemId, order, title);
        // Only this overload applies mDefaultShowAsAction here, since the platform's other add
        // methods skip it, while androidx applies the default to every new item.
        item.setShowAsAction(mDefaultShowAsAction);
        return item;
    }

    /** Item selected, menu mode changed. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
