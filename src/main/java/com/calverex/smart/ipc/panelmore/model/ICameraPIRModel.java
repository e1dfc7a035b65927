/*
 * Contract for a panel model that forwards id-keyed operations with a checked flag, takes a
 * PIRMode with a caller-supplied Handler, and lists displayable items.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraPIRModel extends IPanelMoreModel {
    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void setPirMode(PIRMode mode, Handler handler);

    List<IDisplayableItem> getDisplayItems();

}
