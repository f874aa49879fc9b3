// Stand-in for Firebase components' Provider.
package q4;

public interface a_2<T> {
    T get();
}
