// Stand-in for androidx Fragment: the lifecycle calls a host activity (r_2) makes on it.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class o_2 extends Fragment implements View.OnCreateContextMenuListener {
    /** Set by the lifecycle methods that a subclass must call through. */
    public boolean M;
    /** The activity this fragment is attached to; set and cleared by r_2. */
    r_2 host;
    private final int contentLayoutId;

    public o_2(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    /** The host activity, or null when detached. */
    public final r_2 i() {
        return host;
    }

    /** The host's context, or null when detached. */
    public final Context l() {
        return host;
    }

    /** The host's resources; throws when detached. */
    public final Resources o() {
        return Q().getResources();
    }

    /** The host activity; throws when detached. */
    public final r_2 Q() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public void W(Intent intent) {
        Q().startActivity(intent);
    }

    /** Creates the view: inflates the content layout given to the constructor, if any. */
    public View x(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return contentLayoutId != 0 ? inflater.inflate(contentLayoutId, container, false) : null;
    }

    /** The view was created and added to its container. */
    public void J(View view, Bundle savedState) {
    }

    /** The host saves its state. */
    public void G(Bundle outState) {
    }

    /** The host was resumed. */
    public void F() {
        M = true;
    }

    /** The host is about to pause. */
    public void D() {
        M = true;
    }

    /** The view is being destroyed. */
    public void z() {
        M = true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (host != null) {
            host.onCreateContextMenu(menu, v, menuInfo);
        }
    }
}
