package viewsupport;

/**
 * Per-view state kept in {@link ViewSupport#viewPropertyStates}.
 */
public final class ViewPropertyState {
}
