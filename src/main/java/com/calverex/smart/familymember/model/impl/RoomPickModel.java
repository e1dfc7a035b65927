/*
 * Reads and replaces the rooms a member may access in a home, extending BaseModel directly rather
 * than BaseRightModel. loadPickedRooms forwards the member's room authorizations under code 1, or
 * the error under code 2. saveRoomAuths sends only the room ids to setMemberRights and, on
 * success, echoes back the list it was given under code 3, with errors under code 4.
 */
package com.calverex.smart.familymember.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.IMemberUseCase;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.familymember.model.IRoomPickModel;

import java.util.ArrayList;
import java.util.List;

public class RoomPickModel extends BaseModel implements IRoomPickModel {
    public RoomPickModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadPickedRooms(long homeId, long memberId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        manager.getMemberUseCase().getRoomAuths(homeId, memberId, new IFamilyMemberDataCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                resultSuccess(1, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(2, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void saveRoomAuths(long homeId, long memberId, List<RoomAuthBean> rooms) {
        // rooms must not be null because it is iterated directly; rooms with ids 3 and 5 become
        // [3, 5], and an empty list sends an empty id list.
        List<Long> roomIds = new ArrayList<>();
        for (RoomAuthBean room : rooms) {
            roomIds.add(room.getRoomId());
        }

        FamilyMemberManager manager = FamilyMemberManager.create();
        IMemberUseCase memberUseCase = manager.getMemberUseCase();
        memberUseCase.setMemberRights(homeId, memberId, roomIds, new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                // The payload is the caller's rooms list rather than data from the server, so the
                // view receives what it submitted.
                resultSuccess(3, rooms);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(4, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
