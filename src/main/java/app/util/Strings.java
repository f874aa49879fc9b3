package app.util;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * Tiny string utilities.
 */
public final class Strings {

    /**
     * True when {@code value} is null or only whitespace.
     *
     * @param value the string to inspect (may be {@code null})
     * @return {@code true} if there is nothing meaningful to use
     */
    @EnsuresNonNullIf(result = false, expression = "#1")
    public static boolean isNullOrBlank(String value) {
        // A string of only spaces or tabs counts as blank. Unicode spaces above U+0020 do not,
        // because trim ignores them.
        return value == null || value.trim().isEmpty();
    }

}
