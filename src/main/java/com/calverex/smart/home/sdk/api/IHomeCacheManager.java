package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.RoomBean;

/**
 * What is held of the homes' relations (a home's rooms), changed after the cloud has made a change.
 */
public interface IHomeCacheManager {

    void addRoomToHome(long homeId, RoomBean room);

    void removeRoom(long roomId);
}
