/*
 * Supplies one of two values read from the host fragment at call time, chosen by the selector
 * given at construction: the hosting activity or the fragment's resources.
 */
package app.webview;

public final class ValueSupplier implements callback.ValueProvider {
    public final int selector;
    public final WebViewHomeFragment host;

    public ValueSupplier(WebViewHomeFragment host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    /**
     * Selector 0 returns fragment.getActivity(); every other value, not only 1, returns fragment.getResources().
     */
    @Override // callback.ValueProvider
    public final Object get() {
        switch (this.selector) {
            case 0:
                // Can be null when the fragment is not attached to an activity.
                return this.host.getActivity();
            default:
                return this.host.getResources();
        }
    }
}
