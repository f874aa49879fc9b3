// Stand-in for androidx OnBackPressedDispatcher: hands a back press to the last enabled callback.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public final class OnBackPressedDispatcher {
    private final List<OnBackPressedCallback> callbacks = new ArrayList<>();

    /** Adds a callback; the owner is the activity that owns this dispatcher. */
    public void addCallback(Object owner, OnBackPressedCallback callback) {
        // The owner is ignored here, while androidx adds the callback only while the owner is
        // started.
        callbacks.add(callback);
    }

    /** Calls the most recently added enabled callback; false when none is enabled. */
    boolean dispatch() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
