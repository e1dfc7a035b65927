package com.zenlanex.smart.gzlminiapp.core.db;

/** The container's per-mini-app switches kept in its key-value store. */
public interface IGZLConfigKVManager {
    /** Whether the mini app's images are decoded off the main thread (the developer tools' switch). */
    boolean isEnableXThreadImg(String miniAppId);
}
