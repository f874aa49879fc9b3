// Stand-in for androidx.core ViewPropertyAnimatorCompat (only named as a map value type).
package i0;

public final class y_2 {
}
