// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the check that a wire number names a known enum value, handed on to protobuf-javalite's
// Internal.EnumVerifier.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;

public interface zzpt extends Internal.EnumVerifier {
}
