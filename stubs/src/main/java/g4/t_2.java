// Stand-in for Firebase components' OptionalProvider: a handler (a) and the delegate provider (b), empty until set.
package g4;

public class t_2<T> {
    public static final q4.a_2<Object> d = () -> null;
    public Object a;
    public volatile q4.a_2 b = d;
}
