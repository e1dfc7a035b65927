// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the read-only view of a repeated enum field as its values, a protobuf-javalite Internal.ListAdapter.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;
import java.util.List;

public class zzpx<T> extends Internal.ListAdapter<Integer, T> {
    public zzpx(List<Integer> fromList, zzpw<T> converter) {
        super(fromList, converter);
    }
}
