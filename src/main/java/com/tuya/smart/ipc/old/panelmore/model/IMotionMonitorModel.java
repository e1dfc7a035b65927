/*
 * Model contract that lists displayable items, applies an OperateType with a boolean flag to the
 * function for a code, and reports a device id.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

public interface IMotionMonitorModel {
    List<IDisplayableItem> getDisplayItems();

    void updateFunc(String code, ICameraFunc.OperateType operateType, boolean isCheck);

    String getDevId();
}
