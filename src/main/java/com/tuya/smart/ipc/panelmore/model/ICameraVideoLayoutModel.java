/*
 * Declares a lifecycle-aware model that lists display items, toggles a named item for an operate
 * type, and applies a video layout described by a DeviceFeatureParams object.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.DeviceFeatureParams;

public interface ICameraVideoLayoutModel extends IPanelMoreModel {
    void setFunctionState(String item, ICameraFunc.OPERATE_TYPE operateType, boolean enable);
    List<IDisplayableItem> getDisplayItems();
    void setVideoLayout(DeviceFeatureParams deviceFeatureParams);
}
