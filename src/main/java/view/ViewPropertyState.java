package view;

/**
 * Per-view animation state kept in {@link ViewCompat#sViewPropertyAnimatorMap}.
 */
public final class ViewPropertyState {
}
