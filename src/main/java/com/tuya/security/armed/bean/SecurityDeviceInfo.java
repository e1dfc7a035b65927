/*
 * Wraps a list of device ids; getDevices returns a new empty ArrayList when unset, which is not
 * stored, so additions to it vanish.
 */
package com.tuya.security.armed.bean;

import java.util.ArrayList;
import java.util.List;

public class SecurityDeviceInfo {
    /**
     * The unique ID that identifies the device.
     */
    private List<String> devices;


    public List<String> getDevices() {
        return devices == null ? new ArrayList<>() : devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

}
