// Stand-in for a tagged binary serialization library (no registry serves it): encodes and decodes its format.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the tagged fields that {@link JceOutputStream} writes. A read looks ahead for its tag,
 * skipping the fields before it; a missing optional field leaves the given default, a missing
 * required one throws {@link JceDecodeException}.
 */
public class JceInputStream {
    private final ByteBuffer buf;

    public JceInputStream(byte[] bytes) {
        buf = ByteBuffer.wrap(bytes);
    }

    private static final class Head {
        int type;
        int tag;
    }

    private int readHead(Head head) {
        int b = buf.get() & 0xff;
        head.type = b & 0x0f;
        head.tag = b >> 4;
        if (head.tag == 15) {
            head.tag = buf.get() & 0xff;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with this tag, leaving its head read; false (position kept) if absent. */
    private boolean skipToTag(int tag, Head head) {
        while (buf.hasRemaining()) {
            int start = buf.position();
            readHead(head);
            if (head.type == JceStruct.STRUCT_END || head.tag > tag) {
                buf.position(start);
                return false;
            }
            if (head.tag == tag) {
                return true;
            }
            skipField(head.type);
        }
        return false;
    }

    private void skipField(int type) {
        Head head = new Head();
        switch (type) {
            case JceStruct.BYTE:
                buf.position(buf.position() + 1);
                break;
            case JceStruct.SHORT:
                buf.position(buf.position() + 2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                buf.position(buf.position() + 4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                buf.position(buf.position() + 8);
                break;
            case JceStruct.STRING1:
                buf.position(buf.position() + (buf.get() & 0xff));
                break;
            case JceStruct.STRING4:
                buf.position(buf.position() + buf.getInt());
                break;
            case JceStruct.MAP:
            case JceStruct.LIST: {
                int n = readInt(0, true) * (type == JceStruct.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    readHead(head);
                    skipField(head.type);
                }
                break;
            }
            case JceStruct.SIMPLE_LIST:
                readHead(head);
                buf.position(buf.position() + readInt(0, true));
                break;
            case JceStruct.STRUCT_BEGIN:
                do {
                    readHead(head);
                    if (head.type != JceStruct.STRUCT_END) {
                        skipField(head.type);
                    }
                } while (head.type != JceStruct.STRUCT_END);
                break;
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("unknown field type " + type);
        }
    }

    private long readNumber(Head head) {
        switch (head.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return buf.get();
            case JceStruct.SHORT:
                return buf.getShort();
            case JceStruct.INT:
                return buf.getInt();
            case JceStruct.LONG:
                return buf.getLong();
            default:
                throw new JceDecodeException("field of type " + head.type + " is no integer");
        }
    }

    private int readInt(int tag, boolean required) {
        Head head = new Head();
        if (!skipToTag(tag, head)) {
            if (required) {
                throw new JceDecodeException("required field " + tag + " missing");
            }
            return 0;
        }
        return (int) readNumber(head);
    }

    public int read(int defaultValue, int tag, boolean required) {
        Head head = new Head();
        if (!skipToTag(tag, head)) {
            if (required) {
                throw new JceDecodeException("required field " + tag + " missing");
            }
            return defaultValue;
        }
        return (int) readNumber(head);
    }

    public String readString(int tag, boolean required) {
        Head head = new Head();
        if (!skipToTag(tag, head)) {
            if (required) {
                throw new JceDecodeException("required field " + tag + " missing");
            }
            return null;
        }
        int length;
        if (head.type == JceStruct.STRING1) {
            length = buf.get() & 0xff;
        } else if (head.type == JceStruct.STRING4) {
            length = buf.getInt();
        } else {
            throw new JceDecodeException("field " + tag + " is no string");
        }
        byte[] bytes = new byte[length];
        buf.get(bytes);
        // Bytes are always decoded as UTF-8 here, and the charset cannot be changed; the library's
        // stream decodes by a server encoding that can be set and is GBK by default.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public byte[] read(byte[] defaultValue, int tag, boolean required) {
        Head head = new Head();
        if (!skipToTag(tag, head)) {
            if (required) {
                throw new JceDecodeException("required field " + tag + " missing");
            }
            return defaultValue;
        }
        if (head.type != JceStruct.SIMPLE_LIST) {
            throw new JceDecodeException("field " + tag + " is no byte array");
        }
        readHead(head);
        byte[] bytes = new byte[readInt(0, true)];
        buf.get(bytes);
        return bytes;
    }

    /** Reads a record into a new instance of the prototype's class. */
    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        Head head = new Head();
        if (!skipToTag(tag, head)) {
            if (required) {
                throw new JceDecodeException("required field " + tag + " missing");
            }
            return null;
        }
        if (head.type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("field " + tag + " is no record");
        }
        JceStruct value;
        try {
            value = prototype.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + prototype.getClass().getName());
        }
        value.readFrom(this);
        do {
            readHead(head);
            if (head.type != JceStruct.STRUCT_END) {
                skipField(head.type);
            }
        } while (head.type != JceStruct.STRUCT_END);
        return value;
    }
}
