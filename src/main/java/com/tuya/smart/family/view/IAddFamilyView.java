/*
 * Callbacks that a family create-or-edit screen implements to receive create and update outcomes,
 * a chosen location, default-room errors and room list changes.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;

import java.util.List;

public interface IAddFamilyView {
    void createSuc(FamilyBean bean);

    void createFail(String errCode, String errMsg);

    void updateSuc(FamilyBean bean);

    void updateFail(String errCode, String errMsg);

    void setLocation(String locationAddress, double lat, double lon);

    void getDefaultRoomFail(String errCode, String errMsg);

    void notifyDataChange(List<RoomCheckBean> list);

    /**
     * Returns the room list the view currently holds, so a caller can read it back.
     */
    List<RoomCheckBean> getData();
}
