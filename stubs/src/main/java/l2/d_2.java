// Stand-in for Play services' telemetry feature list.
package l2;

public final class d_2 {
    public static final y1.d_2 a = new y1.d_2();
    public static final y1.d_2[] b = {a};
}
