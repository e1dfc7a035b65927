package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IHomeCacheManager;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;

/**
 * Home plugin, looked up through PluginManager: hands out the home manager, the home data and
 * home, device and group instances.
 */
public interface IThingHomePlugin {

    IThingHomeManager getHomeManagerInstance();

    IThingHome newHomeInstance(long homeId);

    IThingDevice newDeviceInstance(String devId);

    IThingGroup newGroupInstance(long groupId);

    IThingRoom newRoomInstance(long roomId);

    IThingHomeMember getMemberInstance();

    IThingHomeDataManager getDataInstance();

    /** What is held of the homes' relations, changed after the cloud has made a change. */
    IHomeCacheManager getRelationInstance();

    void onDestroy();
}
