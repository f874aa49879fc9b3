// Stand-in for androidx.appcompat ActionMenuPresenter: showing the overflow menu.
package androidx.appcompat.widget;

public class c {
    public boolean overflowShowing;

    /** showOverflowMenu: false when it is already showing. */
    public boolean n() {
        if (overflowShowing) {
            return false;
        }
        overflowShowing = true;
        return true;
    }
}
