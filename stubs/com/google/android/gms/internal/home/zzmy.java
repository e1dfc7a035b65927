// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// an immutable byte string (a bytes field's value), handed on to protobuf-javalite's ByteString.
package com.google.android.gms.internal.home;

import com.google.protobuf.ByteString;

public final class zzmy {
    /** The empty byte string. */
    public static final zzmy zzb = new zzmy(ByteString.EMPTY);

    private final ByteString bytes;

    private zzmy(ByteString bytes) {
        this.bytes = bytes;
    }

    public byte[] zza() {
        return bytes.toByteArray();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof zzmy && ((zzmy) other).bytes.equals(bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
