/*
 * Declares a siren sound selection model whose bindCallback takes a String key and a Handler
 * rather than a callback object. It also gives list items and a keyed operate call.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSelectSirenSoundModel extends IPanelMoreModel {
    List<IDisplayableItem> getItems();

    void bindCallback(String key, Handler handler);

    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);
}
