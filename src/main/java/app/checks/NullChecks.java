package app.checks;

/**
 * Null checks for values that must be set.
 */
public final class NullChecks {

    /**
     * Throws a {@link NullPointerException} when {@code o} is null.
     */
    public static void checkNotNull(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
    }
}
