// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// a map field's entry type (key and value types with their defaults), holding the protobuf-javalite
// MapEntryLite it stands for.
package com.google.android.gms.internal.home;

import com.google.protobuf.MapEntryLite;

public final class zzqq<K, V> {
    final MapEntryLite<K, V> entry;

    private zzqq(MapEntryLite<K, V> entry) {
        this.entry = entry;
    }

    public static <K, V> zzqq<K, V> zza(zzsl keyType, K defaultKey, zzsl valueType, V defaultValue) {
        return new zzqq<>(MapEntryLite.newDefaultInstance(keyType.toFieldType(), defaultKey,
                valueType.toFieldType(), defaultValue));
    }
}
