/*
 * Declares a model that lists display items, sets an integer talk mode and toggles named items;
 * unlike the other models here it does not extend IPanelMoreModel, so it has no lifecycle hooks.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraTalkModeModel {
    List<IDisplayableItem> getDisplayItems();

    void setTalkMode(int talkMode);

    void setFunctionState(String item, ICameraFunc.OPERATE_TYPE operateType, boolean on);
}
