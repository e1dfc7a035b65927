package com.calverex.smart.mmkv;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

/**
 * The key-value store under an MMKVManager: its SharedPreferences file, seen as a whole (its
 * keys and its size).
 */
public class MMKV {
    private final SharedPreferences sp;

    public MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public String[] allKeys() {
        Set<String> keys = sp.getAll().keySet();
        return keys.toArray(new String[0]);
    }

    /** The bytes that the keys and values take, as UTF-8 text. */
    public long actualSize() {
        long size = 0;
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            size += e.getKey().getBytes(StandardCharsets.UTF_8).length;
            size += String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8).length;
        }
        return size;
    }
}
