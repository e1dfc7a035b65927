/*
 * Declares an ONVIF model that reports its device id, reloads, lists displayable items and applies
 * keyed boolean changes through operate.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraOnvifModel extends IPanelMoreModel {
    String getDevId();
    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);
    void reload();
    List<IDisplayableItem> getItems();
}
