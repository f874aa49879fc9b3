// Stand-in for androidx concurrent-futures CallbackToFutureAdapter.Completer: completes its future.
package h4;

public class i_2$a implements i_2.b_2 {
    public final i_2 this$0;

    public i_2$a(i_2 future) {
        this$0 = future;
    }

    /** Fails the future; false when it already had a value. */
    public boolean a(Throwable t) {
        if (n.a_2.o.b(this$0, null, new Failure())) {
            n.a_2.f(this$0);
            return true;
        }
        return false;
    }

    /** The value of a failed future. */
    static final class Failure {
    }
}
