// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the error for bytes that are no valid message, a protobuf-javalite InvalidProtocolBufferException.
package com.google.android.gms.internal.home;

import com.google.protobuf.InvalidProtocolBufferException;

public class zzqc extends InvalidProtocolBufferException {
    public zzqc(InvalidProtocolBufferException cause) {
        super(cause.getMessage());
        initCause(cause);
    }
}
