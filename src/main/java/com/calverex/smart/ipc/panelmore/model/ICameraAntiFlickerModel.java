/*
 * Contract for an anti-flicker settings panel: it supplies display rows, passes row operations by
 * presenter id, and sets an anti-flicker mode while taking a caller-supplied handler.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraAntiFlickerModel extends IPanelMoreModel {
    void onOperate(String presenterID, ICameraFunc.OPERATE_TYPE type, boolean result);

    List<IDisplayableItem> getItems();

    void setAntiFlickerMode(AntiFlickerMode cameraWorkMode, Handler handler);
}
