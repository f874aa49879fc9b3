// Stand-in for the measurement library's ImmutableList.
package com.google.android.gms.internal.measurement;

import java.util.AbstractList;

public class r5_2 extends AbstractList<Object> {
    private final Object[] items;
    public final int m;

    public r5_2(Object... items) {
        this.items = items.clone();
        this.m = items.length;
    }

    @Override
    public Object get(int i) {
        return items[i];
    }

    @Override
    public int size() {
        return m;
    }
}
