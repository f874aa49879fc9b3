// Stand-in for androidx ArrayMap: an insertion-ordered map whose field l always holds its size.
package m;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class b_2<K, V> extends AbstractMap<K, V> {
    /** The number of entries. */
    public int l;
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
        l = map.size();
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = map.remove(key);
        l = map.size();
        return old;
    }

    @Override
    public void clear() {
        map.clear();
        l = 0;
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
                        l = map.size();
                    }
                };
            }
        };
    }
}
