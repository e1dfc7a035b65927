/*
 * Store of string maps grouped by bucket, with defaulted single-key lookup, clearing and
 * reloading.
 */
package com.tuya.smart.dynamic.resource;

import java.util.Map;

public interface StringRepository {
    Map<String, String> getStrings(String bucket);
    String getString(String key, String defaultValue);
    void putStrings(String bucket, Map<String, String> strings);
    void clear();
    void reload();
}
