/*
 * Hands out a value of type T on demand, taking no arguments.
 */
package callback;

public interface ValueProvider<T> {
    T get();
}
