/*
 * Model contract that looks up an ICameraFunc by string, lists displayable items, accepts one
 * listener and reports a device id string.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

import unnamed.DeviceStorageParams;

public interface ICameraFuncModel {
    ICameraFunc findFunc(String s);

    List<IDisplayableItem> getDisplayItems();

    void setFuncListener(DeviceStorageParams listener);

    String getDevId();
}
