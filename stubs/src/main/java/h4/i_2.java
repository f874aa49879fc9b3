// Stand-in for androidx concurrent-futures CallbackToFutureAdapter's SafeFuture.
package h4;

public class i_2<V> extends n.a_2<V> {
    /** Stands for the Completer type. */
    public interface b_2 {
    }
}
