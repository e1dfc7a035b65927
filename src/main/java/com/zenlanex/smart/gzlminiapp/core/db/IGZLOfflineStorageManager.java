package com.zenlanex.smart.gzlminiapp.core.db;

/** The offline packages' infos that the container keeps beside the mini apps' infos. */
public interface IGZLOfflineStorageManager {
    /** Drops every kept offline info. */
    void clearCache();
}
