/*
 * Declares a PIR model that lists displayable items, applies typed boolean changes through
 * operate, and sets an int sensitivity for a keyed item.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraIPCPIRModel extends IPanelMoreModel {
    List<IDisplayableItem> getItems();

    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);

    void setSensitivity(String key, int newValue);
}
