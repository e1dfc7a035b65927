/*
 * Declares a model that gives list items, a minimum, maximum and current value, a battery level,
 * and a threshold that can be set or reset.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel extends IPanelMoreModel {

    List<IDisplayableItem> getItems();

    int getMinValue();

    int getMaxValue();

    int getCurrentValue();

    void setThreshold(int threshold);

    void resetThreshold();

    int getBatteryLevel();
}
