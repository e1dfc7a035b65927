/*
 * Declares a lifecycle-aware model that takes and saves a snapshot, sets a left/top/right/bottom
 * crop region and exposes the device id.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

public interface IScreenNapShotModel extends IPanelMoreModel {
    void takeSnapshot();

    void saveSnapshot();

    void setCropRegion(int left, int top, int right, int bottom);

    String getDevId();
}
