/*
 * Declares the battery settings model, which lists items and reads, stores and bounds the
 * low-power alert level.
 */
package com.tuya.smart.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel {
    /**
     * The low-power level ranges from 10 to 50.
     */
    public static final int MAX_LOWPOWER_VALUE = 50;
    public static final int MIN_LOWPOWER_VALUE = 10;
    public static final int MSG_ELECTRIC_LOW_POW_TIP = 1;

    List<IDisplayableItem> getListShowData();

    void putElectricLowPowerLevelValue();

    int getLowPowerLevelValue();

    void setLowPowerLevelValue(int progress);

    int getMinElectricTip();

    int getMaxElectricTip();
}
