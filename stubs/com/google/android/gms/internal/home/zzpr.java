// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// an enum value with a wire number, handed on to protobuf-javalite's Internal.EnumLite.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;

public interface zzpr extends Internal.EnumLite {
}
