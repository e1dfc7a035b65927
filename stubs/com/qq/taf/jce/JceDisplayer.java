// Stand-in for a tagged binary serialization library (no registry serves it): encodes and decodes its format.
package com.qq.taf.jce;

/** Writes a record's fields as readable text, one "name: value" a line, indented by level. */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void prefix(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }

    private static String text(Object value) {
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) value) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        }
        return String.valueOf(value);
    }

    public JceDisplayer display(int value, String name) {
        prefix(name);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer display(String value, String name) {
        prefix(name);
        sb.append(value == null ? "null" : value).append('\n');
        return this;
    }

    public JceDisplayer display(byte[] value, String name) {
        prefix(name);
        sb.append(value == null ? "null" : value.length + ", " + text(value)).append('\n');
        return this;
    }

    public JceDisplayer display(JceStruct value, String name) {
        prefix(name);
        sb.append('{').append('\n');
        if (value == null) {
            sb.append('\t').append("null");
        } else {
            value.display(sb, level + 1);
        }
        prefix(null);
        sb.append('}').append('\n');
        return this;
    }

    public JceDisplayer displaySimple(int value, boolean separator) {
        sb.append(value);
        if (separator) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(String value, boolean separator) {
        sb.append(value == null ? "null" : value);
        if (separator) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(byte[] value, boolean separator) {
        sb.append(value == null ? "null" : text(value));
        if (separator) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(JceStruct value, boolean separator) {
        sb.append('{');
        if (value != null) {
            value.displaySimple(sb, level + 1);
        }
        sb.append('}');
        if (separator) {
            sb.append('|');
        }
        return this;
    }
}
