/*
 * Holds one named group of devices, each a DeviceBean with an id and a name. Both classes are
 * plain serializable beans, and the nested one is static, so its instances need no outer group.
 */
package com.calverex.smart.sdk.bean.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of the devices that the do-not-disturb settings can pick, as the message SDK lists them.
 */
public class NodisturbDevicesBean implements Serializable {

    private String locationName;
    /**
     * Starts as an empty list, so getDevices is not null unless setDevices is given null. The
     * setter keeps the caller's list itself rather than a copy.
     */
    private List<DeviceBean> devices = new ArrayList<>();

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public static class DeviceBean implements Serializable {

        private String devId;
        private String deviceName;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
