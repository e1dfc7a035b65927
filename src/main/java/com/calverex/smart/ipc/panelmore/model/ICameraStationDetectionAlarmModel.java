/*
 * Contract for a panel model that forwards id-keyed operations either with a boolean switch or
 * with an int value, and lists displayable items.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraStationDetectionAlarmModel extends IPanelMoreModel {
    void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitch);

    void onOperateValue(String id, ICameraFunc.OPERATE_TYPE operateType, int value);

    List<IDisplayableItem> getDisplayItems();

}
