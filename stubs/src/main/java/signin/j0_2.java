// Stand-in for Play services' API call task: the source its result goes to.
package signin;

public class j0_2<R> {
    public final v2.j_2<R> source;

    public j0_2(j_2 call, v2.j_2<R> source, Object mapper) {
        this.source = source;
    }
}
