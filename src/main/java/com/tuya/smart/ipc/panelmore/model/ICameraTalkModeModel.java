package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Talk mode screen model; unlike its siblings it has no onResume/onPause/onDestroy lifecycle.
 */
public interface ICameraTalkModeModel {
    List<IDisplayableItem> getDisplayItems();

    void setTalkMode(int talkMode);

    void setFunctionState(String item, ICameraFunc.OPERATE_TYPE operateType, boolean on);
}
