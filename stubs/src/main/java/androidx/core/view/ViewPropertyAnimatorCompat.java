// Stand-in for androidx.core ViewPropertyAnimatorCompat (only named as a map value type).
package androidx.core.view;

public final class ViewPropertyAnimatorCompat {
}
