// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// a map field's value: an insertion-ordered map that can be frozen, as protobuf-javalite's
// MapFieldLite is.
package com.google.android.gms.internal.home;

import java.util.LinkedHashMap;
import java.util.Map;

public final class zzqr<K, V> extends LinkedHashMap<K, V> {
    private static final zzqr<?, ?> EMPTY = new zzqr<>();

    static {
        EMPTY.isMutable = false;
    }

    private boolean isMutable = true;

    private zzqr() {
    }

    private zzqr(Map<K, V> map) {
        super(map);
    }

    /** The shared empty map, which can't be changed. */
    @SuppressWarnings("unchecked")
    public static <K, V> zzqr<K, V> zza() {
        return (zzqr<K, V>) EMPTY;
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    private void checkMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
