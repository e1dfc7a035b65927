package com.zenlanex.smart.gzlminiapp.core.db;

/** {@link IGZLConfigKVManager} over the container's MMKV store; a switch not set is off. */
public class GZLConfigKVManager implements IGZLConfigKVManager {

    private static final GZLConfigKVManager INSTANCE = new GZLConfigKVManager();

    public static GZLConfigKVManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEnableXThreadImg(String miniAppId) {
        return GZLMMKVManager.getBooleanWithDefault("miniapp_xthread_img_" + miniAppId, false);
    }
}
