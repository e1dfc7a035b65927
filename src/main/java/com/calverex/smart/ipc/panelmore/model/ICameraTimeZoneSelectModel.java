/*
 * Contract for a panel model that sets a time zone given as a string and lists displayable items.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraTimeZoneSelectModel extends IPanelMoreModel {
    void setTimeZone(String timeZone);

    List<IDisplayableItem> getDisplayItems();

}
