// Stand-in for the measurement library's ImmutableList.
package com.google.android.gms.internal.measurement;

import java.util.AbstractList;

public class ImmutableList extends AbstractList<Object> {
    private final Object[] items;
    public final int size;

    public ImmutableList(Object... items) {
        this.items = items.clone();
        this.size = items.length;
    }

    @Override
    public Object get(int i) {
        return items[i];
    }

    @Override
    public int size() {
        return size;
    }
}
