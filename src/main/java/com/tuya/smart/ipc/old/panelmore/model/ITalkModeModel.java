/*
 * Model contract that lists displayable items, applies an OperateType with a flag to a function by
 * code, sets an int level and has onDestroy.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

public interface ITalkModeModel {
    List<IDisplayableItem> getDisplayItems();

    void updateFunc(String code, ICameraFunc.OperateType operateType, boolean isCheck);

    void onDestroy();

    void setTalkMode(int ctLevel);
}
