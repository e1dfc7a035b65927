/*
 * Contract for a panel model that forwards id-keyed operations with a checked flag, lists
 * displayable items, and takes a NightStatusMode together with a Handler passed in by the caller.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraNightModeModel extends IPanelMoreModel {
    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void setNightStatus(NightStatusMode nightStatusMode, Handler callbackHandler);

    List<IDisplayableItem> getDisplayItems();

}
