package com.calverex.smart.android.ble.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a beacon batch pairing needs: the home, the time allowed in milliseconds and the scanned
 * devices (missing in the first commit; written from its caller, the Beacon use case).
 */
public class BatchBeaconActivatorBean {

    public long homeId;
    public long timeout;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();

    public static class Builder {

        private final BatchBeaconActivatorBean bean = new BatchBeaconActivatorBean();

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setTimeout(long timeout) {
            bean.timeout = timeout;
            return this;
        }

        public Builder setScanDeviceList(List<ScanDeviceBean> scanDeviceList) {
            bean.scanDeviceList = scanDeviceList;
            return this;
        }

        public BatchBeaconActivatorBean build() {
            return bean;
        }
    }
}
