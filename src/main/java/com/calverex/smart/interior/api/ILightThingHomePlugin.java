package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.ILightThingHome;
import com.calverex.smart.home.sdk.api.ILightThingRoom;
import com.calverex.smart.sdk.api.ILightThingGroup;

/**
 * Plugin entry point that creates home, room and group instances from their numeric ids.
 */
public interface ILightThingHomePlugin {


    /**
     * get lightthing home instance
     *
     * @param homeId home id
     * @return ILightThingHome
     */
    ILightThingHome newLightHomeInstance(long homeId);

    /**
     * get light thing room instance
     * @param roomId room id
     * @return ILightThingRoom
     */
    ILightThingRoom newLightRoomInstance(long roomId);
    /**
     * get light group instance
     *
     * @param groupId group id
     * @return ILightThingGroup
     */
    ILightThingGroup newLightGroupInstance(long groupId);
}
