/*
 * Callback that receives a beacon scan result found by the filtered scan.
 */
package com.tuya.smart.bluet.api;

import unnamed.BeaconScanResult;

public interface BeaconScanFilterReceiveListener {

    void onTuyaDeviceFound(BeaconScanResult beaconScanResult);
}
