/*
 * Static null check that returns its argument, so it can wrap an expression; a null argument
 * throws with the message "null reference".
 */
package app.common;

/**
 * Argument checks.
 */
public final class Checks {

    /**
     * Returns {@code ref}, or throws a {@link NullPointerException} when it is null.
     */
    public static <T> T checkNotNull(T ref) {
        if (ref == null) {
            throw new NullPointerException("null reference");
        }
        return ref;
    }
}
