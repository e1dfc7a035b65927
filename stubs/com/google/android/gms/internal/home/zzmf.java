// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the base of generated messages' shared helpers: adding all values to a repeated field's list.
package com.google.android.gms.internal.home;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class zzmf {
    private zzmf() {
    }

    /** Adds each value to the list; a null value fails, and leaves the list as it was. */
    public static <T> void addAll(Iterable<T> values, List<? super T> list) {
        if (values == null) {
            throw new NullPointerException("values");
        }
        int start = list.size();
        if (values instanceof Collection && list instanceof ArrayList) {
            ((ArrayList<?>) list).ensureCapacity(start + ((Collection<?>) values).size());
        }
        for (T value : values) {
            if (value == null) {
                while (list.size() > start) {
                    list.remove(list.size() - 1);
                }
                throw new NullPointerException("Element at index " + (list.size() - start) + " is null.");
            }
            list.add(value);
        }
    }
}
