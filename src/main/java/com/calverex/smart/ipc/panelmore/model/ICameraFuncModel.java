/*
 * Contract for a panel model that gives its device id, looks up a function by id, lists
 * displayable items and rebuilds them through refreshItems.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFuncModel extends IPanelMoreModel{

    String getDevId();

    ICameraFunc getFunc(String id);

    List<IDisplayableItem> getDisplayItems();

    void refreshItems();
}
