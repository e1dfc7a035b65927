/*
 * Process-wide key/value store held in a lazily initialised holder singleton. putKey overwrites an
 * existing key, getKey returns null for an absent key, and onDestroy empties the store.
 */
package com.tuya.sdk.device.utils;

import java.util.HashMap;

public class TuyaCache {

    static class Holder {
        /**
         * Created on the first getInstance call, because the JVM initialises Holder only when it
         * is first referenced.
         */
        static TuyaCache tuyaCache = new TuyaCache();

        private Holder() {}
    }

    private TuyaCache() {
        mHashMap = new HashMap<String, Object>(16);
    }

    private HashMap<String, Object> mHashMap;

    public static TuyaCache getInstance() {
        return Holder.tuyaCache;
    }

    public void putKey(String keyKey, Object object) {
        mHashMap.put(keyKey, object);
    }

    public Object getKey(String keyKey) {
        return mHashMap.get(keyKey);
    }

    public void onDestroy() {
        mHashMap.clear();
    }
}
