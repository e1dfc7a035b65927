// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// an extension field of a message, holding the protobuf-javalite GeneratedExtension it stands for.
package com.google.android.gms.internal.home;

import com.google.protobuf.GeneratedMessageLite;

public final class zzpl<C, T> {
    final GeneratedMessageLite.GeneratedExtension<?, ?> extension;

    zzpl(GeneratedMessageLite.GeneratedExtension<?, ?> extension) {
        this.extension = extension;
    }
}
