// Stand-in for the TaskApiCall that Play services' Builder builds.
package signin;

public class h0_2 extends j_2 {
    public h0_2(j_2.a_2<?, ?> builder, y1.d_2[] features, boolean autoResolve) {
    }
}
