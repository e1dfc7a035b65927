/*
 * Callbacks for an add-family screen: getData returns its room checklist, and the rest push
 * family, room, location, message or failure results into it.
 */
package com.tuya.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;

import java.util.List;

public interface IAddFamilyView {
    List<RoomCheckBean> getData();

    void onFamilyCreated(FamilyBean familyBean);

    void onRoomAdded(String name, String id);

    /**
     * Longitude comes before latitude.
     */
    void onLocationPicked(String name, double lon, double lat);

    void setRooms(List<RoomCheckBean> rooms);

    void onFamilyUpdated(FamilyBean familyBean);

    void showMessage(String title, String message);

    void showFailure(String errorCode, String error);
}
