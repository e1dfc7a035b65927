// Stand-in for a tagged binary serialization library (no registry serves it): encodes and decodes its format.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes tagged fields. Each field starts with a head: the type in the low four bits and the tag
 * in the high four (a tag of 15 or more follows in its own byte). Integers take the shortest type
 * that holds them, zero being a type of its own; numbers are big-endian.
 */
public class JceOutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    void writeHead(byte type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else if (tag < 256) {
            out.write(0xf0 | type);
            out.write(tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    private void writeBigEndian(long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }

    public void write(boolean value, int tag) {
        write((byte) (value ? 1 : 0), tag);
    }

    public void write(byte value, int tag) {
        if (value == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            out.write(value);
        }
    }

    public void write(short value, int tag) {
        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            write((byte) value, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            writeBigEndian(value, 2);
        }
    }

    public void write(int value, int tag) {
        if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            write((short) value, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            writeBigEndian(value, 4);
        }
    }

    public void write(long value, int tag) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            write((int) value, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            writeBigEndian(value, 8);
        }
    }

    public void write(String value, int tag) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= 255) {
            writeHead(JceStruct.STRING1, tag);
            out.write(bytes.length);
        } else {
            writeHead(JceStruct.STRING4, tag);
            writeBigEndian(bytes.length, 4);
        }
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] value, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(value.length, 0);
        out.write(value, 0, value.length);
    }

    public void write(JceStruct value, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
