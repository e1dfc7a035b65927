/*
 * Picks the connection controller implementation for a device type code and returns a new instance
 * on every call, so callers never share a controller through this factory.
 */
package com.tuya.sdk.ble.core.connect;

import com.tuya.sdk.ble.core.manager.DeviceType;

public class ConnectControllerFactory {
    public static IConnectController getBleController(int deviceType){
        if(deviceType == DeviceType.SINGLE_BLE_P1){
            return new V1BleConnectController();
        }else if (deviceType == DeviceType.SINGLE_BLE_P1_PLUS){
            return  new V1PlusBleConnectController();
        }else if(deviceType == DeviceType.SINGLE_BLE_P2){
            return new V2BleConnectController();
        }else if(deviceType == DeviceType.WIFI_BLE_P1){
            return new V1WiFiBleConfigController();
        }else if(deviceType == DeviceType.WIFI_BLE_P3){
            return new V2WiFiBleConfigController();
        }else{
            return new V2BleConnectController();
        }
    }
}
