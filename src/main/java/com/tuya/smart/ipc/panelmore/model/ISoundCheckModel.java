/*
 * Declares a lifecycle-aware model with the same shape as the sound sensitivity one: it lists
 * display items and switches a named item's boolean state per operate type.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ISoundCheckModel extends IPanelMoreModel {
    List<IDisplayableItem> getDisplayItems();

    void setFunctionState(String item, ICameraFunc.OPERATE_TYPE operateType, boolean newState);
}
