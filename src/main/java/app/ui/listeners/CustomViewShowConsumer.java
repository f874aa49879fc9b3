package app.ui.listeners;

import java.util.function.BiConsumer;

/**
 * Shows a page's custom view together with its callback.
 */
public interface CustomViewShowConsumer<T, U> extends BiConsumer<T, U> {
}
