// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the base of generated messages that take extensions, handed on to protobuf-javalite's
// GeneratedMessageLite.ExtendableMessage.
package com.google.android.gms.internal.home;

import com.google.protobuf.GeneratedMessageLite;

public abstract class zzpj<M extends zzpj<M, B>, B extends zzph<M, B>> extends GeneratedMessageLite.ExtendableMessage<M, B> {

    /** The message's own answers, asked by the runtime's operation. */
    protected abstract Object dynamicMethod(zzpm method, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(zzpm.valueOf(method.name()), arg0, arg1);
    }
}
