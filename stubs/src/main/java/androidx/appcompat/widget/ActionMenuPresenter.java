// Stand-in for androidx.appcompat ActionMenuPresenter: showing the overflow menu.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean overflowShowing;

    /** False when the overflow menu is already showing. */
    public boolean showOverflowMenu() {
        // Only this flag is checked here, while androidx also needs a reserved overflow and a menu
        // with overflow items.
        if (overflowShowing) {
            return false;
        }
        overflowShowing = true;
        return true;
    }
}
