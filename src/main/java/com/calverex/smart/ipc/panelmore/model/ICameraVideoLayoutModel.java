/*
 * Contract for a panel model that sets a VideoLayoutMode without any Handler, lists displayable
 * items, and forwards id-keyed operations.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraVideoLayoutModel extends IPanelMoreModel {
    void setVideoLayout(VideoLayoutMode VideoLayoutMode);

    List<IDisplayableItem> getDisplayItems();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

}
