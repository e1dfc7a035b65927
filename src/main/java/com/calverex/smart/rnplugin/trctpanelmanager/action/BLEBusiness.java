/*
 * Singleton enum with two BLE helpers: one obtains a firmware-upgrade handle from the BLE OTA
 * microservice, and the other reports whether a device is online over local BLE.
 */
package com.calverex.smart.rnplugin.trctpanelmanager.action;

import android.content.Context;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ota.api.BleOtaService;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.ota.api.IFirmwareUpgrade;

public enum BLEBusiness {
    INSTANCE;

    /**
     * Returns null when the BLE OTA service is not registered; otherwise the service's return
     * value is cast to IFirmwareUpgrade.
     */
    public IFirmwareUpgrade getBleFirmwareUpgrade(Context context,String devId){
        BleOtaService bleService = (BleOtaService) MicroServiceManager.b().a(BleOtaService.class.getName());
        if(bleService!=null) {
            return (IFirmwareUpgrade) bleService.n2(context,devId);
        }
        return null;
    }

    public boolean queryBLEDevOnlineStatus(String devId) {
        return InnerDeviceCoreProxy.b().isBleLocalOnline(devId);
    }
}
