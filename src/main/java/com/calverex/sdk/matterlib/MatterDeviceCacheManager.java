package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.api.IThingMatterDeviceCacheManager;

/** The app's one keeper of its Matter devices, over the device cache. */
public final class MatterDeviceCacheManager implements IThingMatterDeviceCacheManager {
    private static final MatterDeviceCacheManager INSTANCE = new MatterDeviceCacheManager();

    public static MatterDeviceCacheManager getInstance() {
        return INSTANCE;
    }
}
