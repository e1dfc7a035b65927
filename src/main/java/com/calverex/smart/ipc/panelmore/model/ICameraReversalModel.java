/*
 * Contract for a panel model that takes a CameraFlipMode with a caller-supplied Handler, lists
 * displayable items, and forwards id-keyed operations with a checked flag.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraReversalModel extends IPanelMoreModel {
    void setFlipMode(CameraFlipMode flipMode, Handler callbackHandler);

    List<IDisplayableItem> getDisplayItems();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

}
