// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the builder of messages that take extensions, handed on to protobuf-javalite's
// GeneratedMessageLite.ExtendableBuilder.
package com.google.android.gms.internal.home;

import com.google.protobuf.GeneratedMessageLite;

public abstract class zzph<M extends zzpj<M, B>, B extends zzph<M, B>> extends GeneratedMessageLite.ExtendableBuilder<M, B> {
    protected zzph(M defaultInstance) {
        super(defaultInstance);
    }
}
