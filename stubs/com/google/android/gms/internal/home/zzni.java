// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the protocol-buffer wire writer, handed on to protobuf-javalite's CodedOutputStream.
package com.google.android.gms.internal.home;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class zzni {
    private final CodedOutputStream out;

    private zzni(CodedOutputStream out) {
        this.out = out;
    }

    /** A writer to the stream through a buffer of this size; zzA flushes it. */
    public static zzni zzC(OutputStream stream, int bufferSize) {
        return new zzni(CodedOutputStream.newInstance(stream, bufferSize));
    }

    /** The size of a varint-encoded unsigned 32-bit value. */
    public static int zzD(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }

    /** The size of a varint-encoded unsigned 64-bit value. */
    public static int zzE(long value) {
        return CodedOutputStream.computeUInt64SizeNoTag(value);
    }

    public void zzA() throws IOException {
        out.flush();
    }

    public void zzh(int fieldNumber, long value) throws IOException {
        out.writeFixed64(fieldNumber, value);
    }

    public void zzi(int fieldNumber, boolean value) throws IOException {
        out.writeBool(fieldNumber, value);
    }

    public void zzj(int fieldNumber, String value) throws IOException {
        out.writeString(fieldNumber, value);
    }

    public void zzl(int fieldNumber, byte[] value) throws IOException {
        out.writeByteArray(fieldNumber, value);
    }

    public void zzO(int fieldNumber, int wireType) throws IOException {
        out.writeTag(fieldNumber, wireType);
    }

    public void zzQ(int fieldNumber, int value) throws IOException {
        out.writeInt32(fieldNumber, value);
    }

    public void zzR(int fieldNumber, int value) throws IOException {
        out.writeFixed32(fieldNumber, value);
    }

    public void zzS(int fieldNumber, long value) throws IOException {
        out.writeUInt64(fieldNumber, value);
    }

    public void zzs(byte value) throws IOException {
        out.write(value);
    }

    public void zzu(int value) throws IOException {
        out.writeInt32NoTag(value);
    }

    public void zzv(int value) throws IOException {
        out.writeFixed32NoTag(value);
    }

    public void zzw(long value) throws IOException {
        out.writeUInt64NoTag(value);
    }

    public void zzx(long value) throws IOException {
        out.writeFixed64NoTag(value);
    }
}
