/*
 * Declares a model that refreshes itself, lists displayable items, looks up an ICameraFunc by dp
 * id and reports its device id.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFuncModel extends IPanelMoreModel {
    void refresh();
    ICameraFunc getFunc(String dpId);
    List<IDisplayableItem> getItems();

    String getDevId();
}
