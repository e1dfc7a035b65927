/*
 * Declares loading of room authorizations by two ids and saving a RoomAuthBean list.
 */
package com.tuya.smart.familymember.model;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickModel {

    void loadRoomAuth(long aid, long ids);

    void saveRoomAuth(long id, long uid, List<RoomAuthBean> rooms);
}
