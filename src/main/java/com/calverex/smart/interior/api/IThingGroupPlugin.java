package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.sdk.api.IThingGroup;

/**
 * Group plugin, looked up through PluginManager: builds group instances and hands out the shared
 * group cache.
 */
public interface IThingGroupPlugin {

    IThingGroup newGroupInstance(long groupId);

    IThingGroupCache getGroupCacheInstance();
}
