// Stand-in for androidx OnBackPressedDispatcher: hands a back press to the last enabled callback.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public final class OnBackPressedDispatcher {
    private final List<e_2> callbacks = new ArrayList<>();

    /** Adds a callback; the owner is the activity that owns this dispatcher. */
    public void a(Object owner, e_2 callback) {
        callbacks.add(callback);
    }

    /** Calls the most recently added enabled callback; false when none is enabled. */
    boolean dispatch() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            e_2 callback = callbacks.get(i);
            if (callback.a) {
                callback.a();
                return true;
            }
        }
        return false;
    }
}
