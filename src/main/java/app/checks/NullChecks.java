/*
 * A single static check that fails fast with a NullPointerException without a message when a
 * required value is null.
 */
package app.checks;

/**
 * Null checks for values that must be set.
 */
public final class NullChecks {

    /**
     * Throws a {@link NullPointerException} when {@code value} is null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
