// Stand-in for androidx.core NestedScrollingChild (its methods are the framework View's).
package i0;

public interface h_2 {
}
