/*
 * Declares a mic sensitivity model that offers displayable list items and an operate call applying
 * a typed boolean change to a keyed item.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraMicSensitivityModel extends IPanelMoreModel {
    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);

    List<IDisplayableItem> getItems();
}
