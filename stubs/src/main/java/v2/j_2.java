// Stand-in for Play services' TaskCompletionSource: owns a Task and completes it.
package v2;

public class j_2<TResult> {
    public final w<TResult> a = new w<>();

    public void a(TResult result) {
        a.p(result);
    }
}
