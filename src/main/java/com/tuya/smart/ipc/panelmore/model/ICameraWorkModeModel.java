/*
 * Declares a lifecycle-aware model that lists display items, toggles named items for an operate
 * type, and sets a WorkModeType; setWorkMode also takes an Android Handler from the caller
 * alongside the mode.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.WorkModeType;

public interface ICameraWorkModeModel extends IPanelMoreModel {
    List<IDisplayableItem> getDisplayItems();

    void setWorkMode(WorkModeType workMode, Handler handler);

    void setFunctionState(String item, ICameraFunc.OPERATE_TYPE operateType, boolean on);
}
