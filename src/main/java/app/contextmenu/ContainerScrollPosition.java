package app.contextmenu;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * Holds a drawer container together with a float offset.
 */
public final class ContainerScrollPosition {

    /**
     * Both fields are final and set only in the constructor, so an instance never changes after it
     * is built.
     */
    public final DrawerWebviewContainer container;

    public final float offset;

    /**
     * Constructs a new `ContainerScrollPosition`.
     *
     * @param container The drawer container.
     * @param offset    The offset value.
     */
    public ContainerScrollPosition(DrawerWebviewContainer container, float offset) {
        this.container = container;
        this.offset = offset;
    }

}
