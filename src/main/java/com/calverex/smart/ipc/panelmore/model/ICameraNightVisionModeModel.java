/*
 * Contract for a panel model that takes a NightVisionMode together with a caller-supplied Handler,
 * forwards id-keyed operations with a boolean flag, and lists displayable items.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraNightVisionModeModel extends IPanelMoreModel {
    void setNightVisionMode(NightVisionMode mode, Handler mHandler);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean b);

    List<IDisplayableItem> getDisplayItems();

}
