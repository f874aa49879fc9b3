// Stand-in for the measurement SDK's holder of the measurement proxy.
package d1;

public class s_2 {
    public final Object j;

    public s_2(Object j) {
        this.j = j;
    }
}
