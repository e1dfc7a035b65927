// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the converter from an enum field's wire number to its value, a protobuf-javalite
// Internal.ListAdapter.Converter; generated messages implement convert(int).
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;

public interface zzpw<T> extends Internal.ListAdapter.Converter<Integer, T> {

    T convert(int from);

    @Override
    default T convert(Integer from) {
        return convert(from.intValue());
    }
}
