/*
 * Model contract with int maximum, level and value readings, an int type setter, a refresh call
 * and displayable items.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel {


    int getElectricMax();

    int getElectricLevel();

    void setElectricType(int type);

    int getElectricValue();

    List<IDisplayableItem> getDisplayItems();

    void refreshElectric();
}
