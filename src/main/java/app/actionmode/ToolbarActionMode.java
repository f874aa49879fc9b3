/*
 * Drives a contextual action mode over an ActionBarContextView. Titles, subtitles and the
 * title-optional state are read from and written to that view, while menu events and lifecycle go
 * to a BaseActionMode.Callback. The constructor builds a MenuBuilder whose callback is this
 * object, so item selections reach callback.onActionItemClicked and mode changes re-run
 * onPrepareActionMode through invalidate. Finishing notifies the callback at most once.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends BaseActionMode implements androidx.appcompat.view.menu.MenuBuilder.Callback {

    public final Context context;
    public final ActionBarContextView actionBarView;
    public final BaseActionMode.Callback callback;
    public final androidx.appcompat.view.menu.MenuBuilder menu;
    /**
     * Held weakly so this mode does not keep a custom view alive; null when none was set or after
     * it was cleared.
     */
    public WeakReference<View> customViewRef;
    /**
     * Set on the first finish call; later calls return early, so onDestroyActionMode runs at most
     * once.
     */
    public boolean finished;

    public ToolbarActionMode(Context context, ActionBarContextView actionBarView, BaseActionMode.Callback callback) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;
        // The menu is built on the bar view's context, not the passed context, and any item
        // without its own show-as-action setting goes on the bar only if there is room.
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(actionBarView.getContext());
        menu.mDefaultShowAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
        this.menu = menu;
        // Registering this as the menu's callback routes item selection and mode changes back into
        // onMenuItemSelected and onMenuModeChange.
        menu.mCallback = this;
    }

    @Override
    public boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menuBuilder, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menuBuilder) {
        // Re-prepares the menu, then shows the overflow menu only when the view has a presenter.
        invalidate();
        androidx.appcompat.widget.ActionMenuPresenter presenter = this.actionBarView.mActionMenuPresenter;
        if (presenter != null) {
            presenter.showOverflowMenu();
        }
    }

    @Override
    public void finish() {
        if (this.finished) return;
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        WeakReference<View> ref = this.customViewRef;
        // Returns null both when no view was set and when the view has been garbage-collected.
        return ref != null ? ref.get() : null;
    }

    @Override
    public androidx.appcompat.view.menu.MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new ActionModeMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isTitleOptional() {
        // Reads the view's own flag, not titleOptionalHint, so the answer follows whatever the
        // view holds.
        return this.actionBarView.mTitleOptional;
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // Resource strings resolve through the context given to the constructor rather than the
        // bar view's context.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
        this.actionBarView.setTitleOptional(titleOptional);
    }
}
