/*
 * Declares a lifecycle-aware model that supplies list display items and switches a named item's
 * boolean state for a given operate type.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSoundSensitivityModel extends IPanelMoreModel {
    List<IDisplayableItem> getDisplayItems();

    void setFunctionState(String item, ICameraFunc.OPERATE_TYPE operateType, boolean on);
}
