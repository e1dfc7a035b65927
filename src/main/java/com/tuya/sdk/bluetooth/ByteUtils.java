/*
 * Converts between bytes and hex text, UTF-8 strings, big-endian ints and a seven-bit
 * variable-length form, and cuts or joins byte arrays. The list helpers hand their work to concat.
 * bytesToIntAt passes straight through to bytesToInt, and mergeBytes to toByteArray.
 */
package com.tuya.sdk.bluetooth;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class ByteUtils {

    private ByteUtils() {
    }

    public static String byteToHexString(byte b) {
        // Masking gives a value from 0 to 255, so (byte) 0xA5 prints as "a5", always as two
        // lowercase digits.
        return String.format("%02x", b & 0xFF);
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(byteToHexString(b));
        }
        return builder.toString();
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Copies length bytes of data from start on. */
    public static byte[] subBytes(byte[] data, int start, int length) {
        // A start or length out of range throws from the copy, and a negative length throws when
        // the array is made.
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, 0, length);
        return result;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            // Null parts are skipped, so concat(a, null, b) gives the same bytes as concat(a, b).
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }

    public static byte[] toByteArray(List<byte[]> parts) {
        return parts == null ? new byte[0] : concat(parts.toArray(new byte[0][]));
    }

    public static byte[] mergeBytes(List<byte[]> parts) {
        return toByteArray(parts);
    }

    /** Big-endian, four bytes. */
    public static byte[] intToBytes(int value) {
        // For example, 0x01020304 gives {1, 2, 3, 4}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Seven bits a byte, lowest first, the top bit set while more follow: the form AbsSubcontractReps reads. */
    public static byte[] intToVarBytes(int value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        do {
            int next = value & 0x7F;
            value >>>= 7;
            // For 300: 300 & 0x7F is 0x2C and 300 >>> 7 is 2, so 0xAC is written first, then 0x02.
            // A value of 0 writes one 0x00 byte. The unsigned shift makes a negative value end
            // after five bytes.
            out.write(value != 0 ? next | 0x80 : next);
        } while (value != 0);
        return out.toByteArray();
    }

    /** Big-endian int from four bytes at offset. */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    public static int bytesToIntAt(byte[] bytes, int offset) {
        return bytesToInt(bytes, offset);
    }

    /** Big-endian int from all the given bytes (at most four). */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // {0x01, 0x00} gives 256. With more than four bytes the leading ones shift out, and an
            // empty array gives 0.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int twoBytesToInt(byte[] bytes) {
        // Unsigned, from 0 to 65535: {0x12, 0x34} gives 4660.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
