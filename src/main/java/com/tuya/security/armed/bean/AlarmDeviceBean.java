/*
 * Pairs a family id with a list of DeviceBean; the constructor and setter keep the list reference
 * as given, so later changes by the caller show through getDeviceList.
 */
package com.tuya.security.armed.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class AlarmDeviceBean {
    private List<DeviceBean> deviceList;
    private long curFamilyId;

    public AlarmDeviceBean(long curFamilyId, List<DeviceBean> deviceList) {
        this.curFamilyId = curFamilyId;
        this.deviceList = deviceList;
    }

    public long getCurFamilyId() {
        return curFamilyId;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setCurFamilyId(long curFamilyId) {
        this.curFamilyId = curFamilyId;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
