// Stand-in for the Matter TLV library (no registry serves it): writes the Matter TLV format.
package matter.tlv;

import java.io.ByteArrayOutputStream;

/**
 * Writes TLV elements: q starts a structure, l puts an octet string, b ends the innermost
 * container and c returns the bytes written.
 */
public class TlvWriter {
    private static final int TYPE_OCTET_STRING_1 = 0x10;
    private static final int TYPE_OCTET_STRING_2 = 0x11;
    private static final int TYPE_OCTET_STRING_4 = 0x12;
    private static final int TYPE_STRUCTURE = 0x15;
    private static final int TYPE_END_OF_CONTAINER = 0x18;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int depth;

    private void writeHead(Tag tag, int type) {
        out.write(tag.control() | type);
        byte[] tagBytes = tag.bytes();
        out.write(tagBytes, 0, tagBytes.length);
    }

    private void writeLittleEndian(long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }

    /** Starts a structure. */
    public TlvWriter q(Tag tag) {
        writeHead(tag, TYPE_STRUCTURE);
        depth++;
        return this;
    }

    /** Puts an octet string, with the shortest length field that holds its length. */
    public TlvWriter l(Tag tag, byte[] value) {
        int length = value.length;
        if (length <= 0xff) {
            writeHead(tag, TYPE_OCTET_STRING_1);
            writeLittleEndian(length, 1);
        } else if (length <= 0xffff) {
            writeHead(tag, TYPE_OCTET_STRING_2);
            writeLittleEndian(length, 2);
        } else {
            writeHead(tag, TYPE_OCTET_STRING_4);
            writeLittleEndian(length, 4);
        }
        out.write(value, 0, length);
        return this;
    }

    /** Ends the innermost open container. */
    public TlvWriter b() {
        if (depth == 0) {
            throw new IllegalStateException("no open container to end");
        }
        out.write(TYPE_END_OF_CONTAINER);
        depth--;
        return this;
    }

    /** The encoded bytes; every container must be closed. */
    public byte[] c() {
        if (depth != 0) {
            throw new IllegalStateException(depth + " container(s) still open");
        }
        return out.toByteArray();
    }
}
