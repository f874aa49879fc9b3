/*
 * Decodes a stored enum int back to its ordinal.
 */
package app.enums;

/**
 * An enum stored as an int holds its ordinal plus one; 0 stands for null.
 */
public final class EnumOrdinals {
    /**
     * Example: 3 gives ordinal 2, and 0 throws NullPointerException.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
