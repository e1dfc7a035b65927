/*
 * Contract for a panel model that takes a DoorBellRingSoundsMode together with a caller-supplied
 * Handler, forwards id-keyed operations with a boolean flag, and lists displayable items for the
 * screen.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSelectBellSoundModel extends IPanelMoreModel {
    void setBellSound(DoorBellRingSoundsMode doorBellRingSoundsMode, Handler mHandler);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean b);

    List<IDisplayableItem> getDisplayItems();

}
