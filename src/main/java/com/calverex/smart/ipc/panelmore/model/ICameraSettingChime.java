/*
 * Contract for chime settings: a DoorBellRingMode setter, int setters for duration and level plus
 * a generic key-value int setter, matching getters, the device id, displayable items and id-keyed
 * operations.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingChime extends IPanelMoreModel {
    void setChimeMode(DoorBellRingMode mode);

    void setChimeDuration(int value);

    void setChimeLevel(int volume);

    void setChimeValue(String key, int value);

    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    int getChimeDuration();

    int getChimeLevel();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);
}
