// Stand-in for androidx FragmentActivity: hosts fragments in container views and drives their lifecycle.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends activity.BaseActivity {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> containerIds = new ArrayList<>();
    private boolean resumed;

    /**
     * Attaches the fragment, creates its view with this activity's inflater, adds the view to the
     * container and reports it created. savedState is the activity's saved state (or null); the
     * fragment gets back the Bundle it filled in onSaveInstanceState for the same container.
     */
    public final void addFragment(int containerViewId, Fragment fragment, Bundle savedState) {
        // androidx FragmentActivity has no addFragment; there fragments go through
        // getSupportFragmentManager() transactions, which commit() runs later, and their state is
        // kept by the FragmentManager, not under this container key.
        ViewGroup container = findViewById(containerViewId);
        Bundle state = savedState == null ? null : savedState.getBundle(stateKey(containerViewId));
        fragment.host = this;
        fragments.add(fragment);
        containerIds.add(containerViewId);
        View view = fragment.onCreateView(getLayoutInflater(), container, state);
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, state);
        }
        if (resumed) {
            fragment.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onResume();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (int i = 0; i < fragments.size(); i++) {
            Bundle state = new Bundle();
            fragments.get(i).onSaveInstanceState(state);
            outState.putBundle(stateKey(containerIds.get(i)), state);
        }
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : fragments) {
            fragment.onDestroyView();
            fragment.host = null;
        }
        fragments.clear();
        containerIds.clear();
        super.onDestroy();
    }

    private static String stateKey(int containerViewId) {
        return "fragment:" + containerViewId;
    }
}
