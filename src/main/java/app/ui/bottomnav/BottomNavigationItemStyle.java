/*
 * A NavigationItemView subclass that reports the bottom-navigation item layout and its default
 * margin as resource ids to the base class through two overrides.
 */
package app.ui.bottomnav;

import android.content.Context;

import com.qualelix.skoolcommunities.R;

import navigation.NavigationItemView;

public final class BottomNavigationItemStyle extends NavigationItemView {
    public BottomNavigationItemStyle(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
