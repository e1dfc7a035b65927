/*
 * Declares a night mode model whose bindCallback takes a DeviceStorageParams and a Handler. It
 * also gives displayable list items and a keyed operate call with an operate type and a boolean
 * value.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.DeviceStorageParams;

public interface ICameraNightModeModel extends IPanelMoreModel {
    void bindCallback(DeviceStorageParams frequency, Handler callbackHandler);

    List<IDisplayableItem> getItems();

    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);
}
