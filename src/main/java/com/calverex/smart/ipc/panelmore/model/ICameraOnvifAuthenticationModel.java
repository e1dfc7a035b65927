/*
 * Contract for a panel model that forwards id-keyed operations with a checked flag, takes an
 * OnvifAuthenticationMode together with a caller-supplied Handler, and lists displayable items for
 * the screen.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraOnvifAuthenticationModel extends IPanelMoreModel {
    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void setOnvifAuthentication(OnvifAuthenticationMode mode, Handler mHandler);

    List<IDisplayableItem> getDisplayItems();

}
