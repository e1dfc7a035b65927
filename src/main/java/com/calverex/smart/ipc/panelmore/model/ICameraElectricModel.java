/*
 * Contract for a panel model that lists displayable items, forwards id-keyed operations with a
 * checked flag, sets an int power mode, and reads power state back as ints, plus a refresh.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel extends IPanelMoreModel {
    List<IDisplayableItem> getDisplayItems();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void setPowerMode(int powerMode);

    int getSupportLevel();

    int getPowerMode();

    int getBatteryLevel();

    int getChargeStatus();

    public void refresh();
}
