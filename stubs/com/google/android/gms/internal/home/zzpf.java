// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the builder of generated messages, handed on to protobuf-javalite's GeneratedMessageLite.Builder.
package com.google.android.gms.internal.home;

import com.google.protobuf.GeneratedMessageLite;

public abstract class zzpf<M extends zzpn<M, B>, B extends zzpf<M, B>> extends GeneratedMessageLite.Builder<M, B> {
    protected zzpf(M defaultInstance) {
        super(defaultInstance);
    }
}
