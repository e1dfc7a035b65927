/*
 * Callback that receives one discovered device as a DiscoverDataBean per call.
 */
package com.tuya.smart.deviceconfig.discover.event;

import com.tuya.smart.deviceconfig.discover.bean.DiscoverDataBean;

public interface DeviceScanEvent {
    void onEvent(DiscoverDataBean discoverDataBean);
}
