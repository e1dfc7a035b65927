/*
 * Contract for a panel model that sets an int record mode and a string record type, forwards
 * id-keyed operations, and lists displayable items.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraRecordModeModel extends IPanelMoreModel {
    void setRecordMode(int recordMode);

    void setRecordType(String state);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    List<IDisplayableItem> getDisplayItems();

}
