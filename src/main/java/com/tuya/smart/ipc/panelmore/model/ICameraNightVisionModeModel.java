/*
 * Declares a night vision model whose bindCallback pairs a NightVisionCallback with a Handler. It
 * also gives displayable list items and a keyed operate call with an operate type and a boolean
 * value.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.NightVisionCallback;

public interface ICameraNightVisionModeModel extends IPanelMoreModel {
    void bindCallback(final NightVisionCallback callback, Handler callbackHandler);

    List<IDisplayableItem> getItems();

    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);
}
