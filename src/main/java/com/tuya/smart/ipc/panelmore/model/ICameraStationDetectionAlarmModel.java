/*
 * Declares a lifecycle-aware model that supplies display items, switches a named item's boolean
 * state and sets an integer alarm value for a named item, each tagged with an operate type.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraStationDetectionAlarmModel extends IPanelMoreModel {
    List<IDisplayableItem> getDisplayItems();
    void setFunctionState(String item, ICameraFunc.OPERATE_TYPE operateType, boolean newState);
    void setAlarmValue(String item, ICameraFunc.OPERATE_TYPE operateType, int alarmValue);
}
