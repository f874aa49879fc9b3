/*
 * Function that turns a key of type K into a value of type V.
 */
package mapping;

public interface Mapper<K, V> {
    V apply(K key);
}
