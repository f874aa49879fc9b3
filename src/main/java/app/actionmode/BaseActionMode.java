/*
 * Abstract contextual mode in which subclasses hold the menu, title, subtitle and custom view. A
 * Callback prepares the menu, handles item clicks and is told when the mode ends.
 */
package app.actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * A contextual mode with its own menu, title and custom view.
 */
public abstract class BaseActionMode {
    public boolean titleOptionalHint;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    /**
     * Pairs with setTitleOptionalHint; how the hint is applied is left to each subclass.
     */
    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    /**
     * Both the resource-id and CharSequence overloads of setSubtitle and setTitle are abstract, so
     * each subclass resolves ids itself.
     */
    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleOptionalHint(boolean titleOptional);

    /** Prepares the mode's menu, handles its item clicks and learns of its end. */
    public interface Callback {
        boolean onPrepareActionMode(BaseActionMode mode, Menu menu);

        boolean onActionItemClicked(BaseActionMode mode, MenuItem item);

        void onDestroyActionMode(BaseActionMode mode);
    }
}
