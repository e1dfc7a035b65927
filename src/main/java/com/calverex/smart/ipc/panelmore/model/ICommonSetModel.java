/*
 * Contract for a settings list that receives switch and click events keyed by item id and supplies
 * the items to display.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICommonSetModel extends IPanelMoreModel {

    void onSwitch(String id, boolean isOpen);
    void onClick(String id);

    List<IDisplayableItem> getDisplayItems();

}
