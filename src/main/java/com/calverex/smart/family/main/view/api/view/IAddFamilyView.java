/*
 * Callbacks for a screen that creates or edits a family: it supplies room choices through getData
 * and receives the saved family, a location, the room choices, and error codes with messages.
 */
package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;

import java.util.List;

public interface IAddFamilyView {

    List<RoomCheckBean> getData();

    void showFamilyUpdated(FamilyBean familyBean);

    void showLocation(String name, double latitude, double longitude);

    void showRoomChecks(List<RoomCheckBean> roomBeanList);

    void showCreateFailure(String errorCode, String errorMsg);

    void showCreatedFamily(FamilyBean familyBean);

    void showNameError(String errorCode, String errorMsg);

    void showSaveResult(String errorCode, String errorMsg);

}
