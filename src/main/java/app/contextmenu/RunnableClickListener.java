package app.contextmenu;

import android.view.View;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * A click listener that posts a {@link Runnable} to the container instead of
 * running it immediately.
 */
public final class RunnableClickListener implements View.OnClickListener {

    public final DrawerWebviewContainer container;
    public final Runnable action;

    /**
     * Constructs a new `RunnableClickListener`.
     *
     * @param container The drawer web view container to post the action to.
     * @param action    The action to execute on click.
     */
    public RunnableClickListener(DrawerWebviewContainer container, Runnable action) {
        this.container = container;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // post queues the action on the container's message queue. It runs on the UI thread after
        // this click dispatch returns.
        container.post(action);
    }

}
