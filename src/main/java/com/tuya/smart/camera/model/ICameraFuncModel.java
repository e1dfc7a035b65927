/*
 * Model contract for a camera function screen: find a function by id, supply display rows, choose
 * a night mode, and report the product id, device id and device name.
 */
package com.tuya.smart.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.List;

public interface ICameraFuncModel {

    ICameraFunc getCameraFuncById(String id);

    List<IDisplayableItem> getListShowData();

    void chooseNightMode(NightStatusMode mode);

    String getProductId();

    String getDevId();

    String getDeviceName();

}
