/*
 * Reads the container's loading flag afresh on every get, boxed as a Boolean, so the answer
 * follows later changes to that flag.
 */
package app.state;

import callback.ValueProvider;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * Tells the drawer's scroll view whether a released pull may stay open: it does while the
 * container is loading.
 */
public final class StateSupplier implements ValueProvider {
    public final Object target;

    /**
     * The kind argument is ignored; only target is kept.
     */
    public StateSupplier(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final Object get() {
        // target must be a DrawerWebviewContainer, or the cast throws ClassCastException.
        return Boolean.valueOf(((DrawerWebviewContainer) target).isLoading);
    }
}
