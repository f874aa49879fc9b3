// Stand-in for Play services' TaskApiCall and its Builder.
package signin;

public abstract class j_2 {
    public static final class a_2<A, R> {
        /** The remote call. */
        public Object a;
    }
}
