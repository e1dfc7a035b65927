/*
 * Declares reading a member's authorized rooms in a home and replacing them with a chosen list.
 */
package com.calverex.smart.familymember.model;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickModel {
    void loadPickedRooms(long homeId, long memberId);

    void saveRoomAuths(long homeId, long memberId, List<RoomAuthBean> rooms);
}
