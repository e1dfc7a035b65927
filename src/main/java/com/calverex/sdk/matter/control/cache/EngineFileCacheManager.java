package com.calverex.sdk.matter.control.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Files that the Matter engine keeps for the signed-in user; cleared when the user leaves. */
public enum EngineFileCacheManager {
    INSTANCE;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public void clearCache() {
        files.clear();
    }
}
