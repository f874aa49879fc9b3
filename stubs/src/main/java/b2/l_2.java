// Stand-in for Play services' Preconditions.
package b2;

public final class l_2 {
    public static <T> T h(T ref) {
        if (ref == null) {
            throw new NullPointerException("null reference");
        }
        return ref;
    }
}
