/*
 * Reports one yes-or-no answer: whether the implementer is currently active.
 */
package app.state;

public interface ActivityState {
    boolean isActive();
}
