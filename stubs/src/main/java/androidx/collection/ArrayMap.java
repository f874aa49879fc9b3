// Stand-in for androidx.collection ArrayMap: an insertion-ordered map (the real one iterates in hash order) whose field mSize always holds its size.
package androidx.collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends AbstractMap<K, V> {
    /** The number of entries. */
    public int mSize;
    /**
     * Entries sit in a LinkedHashMap here instead of androidx's hash and key-value arrays, so
     * every mutator must copy the size into mSize.
     */
    private final Map<K, V> map = new LinkedHashMap<>();

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public V put(K key, V value) {
        V old = map.put(key, value);
        mSize = map.size();
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = map.remove(key);
        mSize = map.size();
        return old;
    }

    @Override
    public void clear() {
        map.clear();
        mSize = 0;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<>() {
            @Override
            public int size() {
                return map.size();
            }

            @Override
            public Iterator<Entry<K, V>> iterator() {
                Iterator<Entry<K, V>> it = map.entrySet().iterator();
                return new Iterator<>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Entry<K, V> next() {
                        return it.next();
                    }

                    @Override
                    public void remove() {
                        it.remove();
                        mSize = map.size();
                    }
                };
            }
        };
    }
}
