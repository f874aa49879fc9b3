// Stand-in for androidx Fragment, the base of the o_2 fragment stand-in.
package androidx.fragment.app;

public class Fragment {
}
