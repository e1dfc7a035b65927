/*
 * Contract for a panel model that gives its device id, lists displayable items, forwards id-keyed
 * operations, and reloads its state through refreshOnvif.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraOnvifModel extends IPanelMoreModel {

    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void refreshOnvif();

}
