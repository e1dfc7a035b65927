/*
 * Beacon filter contract. A receive listener is registered at application creation, and lists of
 * filter settings are added to or removed from monitoring.
 */
package com.tuya.smart.bluet.api;

import java.util.List;

public interface IBeaconFilterManager {

    public void registerBeaconReceiveOnApplicationCreate(BeaconScanFilterReceiveListener receiveListener);
    public void addBeaconScanFilterMonitor(List<BeaconFilterSetting> filterSettings);
    public void removeBeaconScanFilterMonitor(List<BeaconFilterSetting> filterSettings);
}
