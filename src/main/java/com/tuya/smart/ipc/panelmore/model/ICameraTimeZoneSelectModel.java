/*
 * Declares a lifecycle-aware model that lists display items and applies a time zone passed as a
 * string.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraTimeZoneSelectModel extends IPanelMoreModel {

    List<IDisplayableItem> getDisplayItems();

    void setTimeZone(String timeZone);
}
