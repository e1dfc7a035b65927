/*
 * Contract for a panel model that forwards id-keyed operations, sets PIR sensitivity as a string
 * mode plus an int level, and lists displayable items.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraIPCPIRModel extends IPanelMoreModel {
    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void setPirSensitivity(String mode, int sensitivity);

    List<IDisplayableItem> getDisplayItems();

}
