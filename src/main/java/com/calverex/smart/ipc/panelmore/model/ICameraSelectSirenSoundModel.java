/*
 * Contract for a panel model that sets a siren sound by string id with a caller-supplied Handler,
 * lists displayable items, and forwards id-keyed operations.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSelectSirenSoundModel extends IPanelMoreModel {
    void setSirenSound(String id, Handler mHandler);

    List<IDisplayableItem> getDisplayItems();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean b);

}
