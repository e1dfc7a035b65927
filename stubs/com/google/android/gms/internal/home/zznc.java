// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the protocol-buffer wire reader, handed on to protobuf-javalite's CodedInputStream.
package com.google.android.gms.internal.home;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

public final class zznc {
    private final CodedInputStream in;

    private zznc(CodedInputStream in) {
        this.in = in;
    }

    /** A reader over part of a byte array. */
    public static zznc zzL(byte[] bytes, int offset, int length) {
        return new zznc(CodedInputStream.newInstance(bytes, offset, length));
    }

    /** The next field's tag, or 0 at the end. */
    public int zza() throws IOException {
        return in.readTag();
    }

    public void zzb(int value) throws InvalidProtocolBufferException {
        in.checkLastTagWas(value);
    }

    /** Skips the field of this tag; false when the tag ends a group or the input. */
    public boolean zzc(int tag) throws IOException {
        return in.skipField(tag);
    }

    public double zzd() throws IOException {
        return in.readDouble();
    }

    public float zze() throws IOException {
        return in.readFloat();
    }

    public long zzf() throws IOException {
        return in.readUInt64();
    }

    public boolean zzk() throws IOException {
        return in.readBool();
    }

    public String zzl() throws IOException {
        return in.readString();
    }

    public byte[] zzq() throws IOException {
        return in.readByteArray();
    }

    public long zzw() throws IOException {
        return in.readInt64();
    }

    public int zzx() throws IOException {
        return in.readInt32();
    }

    public int zzC(int byteLimit) throws InvalidProtocolBufferException {
        return in.pushLimit(byteLimit);
    }

    public void zzD(int oldLimit) {
        in.popLimit(oldLimit);
    }

    public int zzE() {
        return in.getBytesUntilLimit();
    }
}
