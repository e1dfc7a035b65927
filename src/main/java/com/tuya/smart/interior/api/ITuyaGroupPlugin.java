/*
 * Creates group objects from a long group id and mesh groups from a device id plus a group id,
 * builds group models, and returns the group cache.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

public interface ITuyaGroupPlugin {
    public IThingGroup newGroupInstance(long groupId);

    ITuyaMeshGroup newMeshGroupInstance(String devId, long groupId);

    ITuyaGroupModel newGroupModelInstance();

    public IThingGroupCache getGroupCacheInstance();
}
