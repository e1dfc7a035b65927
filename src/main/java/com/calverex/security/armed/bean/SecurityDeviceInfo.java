/*
 * Wraps a list of device id strings; when unset, getDevices returns a fresh empty ArrayList on
 * each call, so items added to it are not kept.
 */
package com.calverex.security.armed.bean;

import java.util.ArrayList;
import java.util.List;

public class SecurityDeviceInfo {

    private List<String> devices;

    public List<String> getDevices() {
        return devices == null ? new ArrayList<>() : devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }


}
