/*
 * Declares a record mode model with displayable list items and a keyed operate call that carries
 * an operate type and a boolean value.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraRecordModeModel extends IPanelMoreModel {
    List<IDisplayableItem> getItems();

    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);
}
