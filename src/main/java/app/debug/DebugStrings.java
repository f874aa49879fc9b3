/*
 * Formats any object, null included, with its identity hash, so distinct instances with equal
 * toString output stay apart.
 */
package app.debug;

/**
 * Strings for debug output.
 */
public final class DebugStrings {

    /**
     * The object and its identity hash in hex, e.g. "Task@1b6d3586"; null gives "null@0".
     */
    public static String toDebugString(Object value) {
        return value + "@" + Integer.toHexString(System.identityHashCode(value));
    }
}
