/*
 * Contract for a panel model that sets a station detection alarm as a string, forwards id-keyed
 * operations, and lists displayable items.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSelectStationDetectionAlarmModel extends IPanelMoreModel {
    void setStationDetectionAlarm(String alarm);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean b);

    List<IDisplayableItem> getDisplayItems();

}
