// Stand-in for androidx Fragment: the lifecycle calls a host activity (FragmentActivity) makes on it.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment implements View.OnCreateContextMenuListener {
    /** Set by the lifecycle methods that a subclass must call through. */
    public boolean called;
    /** The activity this fragment is attached to; set and cleared by FragmentActivity. */
    FragmentActivity host;
    private final int contentLayoutId;

    public Fragment() {
        this(0);
    }

    public Fragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    /** The host activity, or null when detached. */
    public final FragmentActivity getActivity() {
        return host;
    }

    /** The host's context, or null when detached. */
    public final Context getContext() {
        return host;
    }

    /** The host's resources; throws when detached. */
    public final Resources getResources() {
        return requireActivity().getResources();
    }

    /** The host activity; throws when detached. */
    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** Creates the view: inflates the content layout given to the constructor, if any. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return contentLayoutId != 0 ? inflater.inflate(contentLayoutId, container, false) : null;
    }

    /** The view was created and added to its container. */
    public void onViewCreated(View view, Bundle savedState) {
    }

    /** The host saves its state. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** The host was resumed. */
    public void onResume() {
        called = true;
    }

    /** The host is about to pause. */
    public void onPause() {
        called = true;
    }

    /** The view is being destroyed. */
    public void onDestroyView() {
        called = true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // This does nothing when detached here, while androidx calls requireActivity() and so
        // throws.
        if (host != null) {
            host.onCreateContextMenu(menu, v, menuInfo);
        }
    }
}
