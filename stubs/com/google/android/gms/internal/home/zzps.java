// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the map from wire numbers to enum values, handed on to protobuf-javalite's Internal.EnumLiteMap.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;

public interface zzps<T extends Internal.EnumLite> extends Internal.EnumLiteMap<T> {
}
