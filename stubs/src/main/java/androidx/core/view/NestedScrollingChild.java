// Stand-in for androidx.core NestedScrollingChild (its methods are the framework View's).
package androidx.core.view;

public interface NestedScrollingChild {
}
