/*
 * Loads and saves which rooms one member may access in a given home.
 */
package com.tuya.smart.family.model;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickModel {
    void loadRoomAuth(long homeId, long memberId);
    void saveRoomAuth(long homeId, long memberId, List<RoomAuthBean> authRoomList);
}
