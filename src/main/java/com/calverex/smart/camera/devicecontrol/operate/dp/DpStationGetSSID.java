/*
 * Operator for the "base_station_SSID" schema code that is built with a null device through its
 * protected constructor and returns a null notify action.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpStationGetSSID extends BaseDpOperator {

    @Override
    protected String getSchemaCode() {
        return "base_station_SSID";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return null;
    }

    protected DpStationGetSSID() {
        super(null);
    }
}
