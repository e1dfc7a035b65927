// Stand-in for a tagged binary serialization library's request packet (no registry serves it):
// holds named values in that library's encoding.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values of one call, each kept encoded (at tag 0) with the name of its type, so that
 * get can decode it without a prototype and getByClass with one.
 */
public class UniPacket {
    private final Map<String, byte[]> data = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put: name and value must not be null");
        }
        JceOutputStream out = new JceOutputStream();
        if (value instanceof Integer) {
            out.write((Integer) value, 0);
        } else if (value instanceof String) {
            out.write((String) value, 0);
        } else if (value instanceof byte[]) {
            out.write((byte[]) value, 0);
        } else if (value instanceof JceStruct) {
            out.write((JceStruct) value, 0);
        } else {
            throw new IllegalArgumentException("put: cannot encode " + value.getClass().getName());
        }
        data.put(name, out.toByteArray());
        types.put(name, value.getClass().getName());
    }

    /** Decodes the value by its kept type name; null when the name is absent. */
    public Object get(String name) {
        String type = types.get(name);
        if (type == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(data.get(name));
        switch (type) {
            case "java.lang.Integer":
                return in.read(0, 0, true);
            case "java.lang.String":
                return in.readString(0, true);
            case "[B":
                return in.read(new byte[0], 0, true);
            default:
                try {
                    JceStruct prototype = (JceStruct) Class.forName(type).getDeclaredConstructor().newInstance();
                    return in.read(prototype, 0, true);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot decode " + type, e);
                }
        }
    }

    /** Decodes the value as the prototype's type; the prototype itself when the name is absent. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T prototype) {
        byte[] bytes = data.get(name);
        if (bytes == null) {
            return prototype;
        }
        JceInputStream in = new JceInputStream(bytes);
        if (prototype instanceof Integer) {
            return (T) Integer.valueOf(in.read((Integer) prototype, 0, true));
        } else if (prototype instanceof String) {
            return (T) in.readString(0, true);
        } else if (prototype instanceof byte[]) {
            return (T) in.read((byte[]) prototype, 0, true);
        } else if (prototype instanceof JceStruct) {
            return (T) in.read((JceStruct) prototype, 0, true);
        }
        throw new IllegalArgumentException("getByClass: cannot decode " + prototype.getClass().getName());
    }
}
