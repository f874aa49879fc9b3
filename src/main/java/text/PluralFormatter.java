/*
 * Concatenates the prefix and the decimal value, so "n" and 3 give "n3".
 */
package text;

/**
 * Joins a prefix and a number into text.
 */
public final class PluralFormatter {
    public static String format(String prefix, int value) {
        return prefix + value;
    }
}
