/*
 * Mutable holder that groups one home's id, name, device list and rooms. The lists are stored and
 * returned by reference and stay null until set, and homeId is 0 until set.
 */
package com.calverex.smart.sharedevice.bean;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * 家庭的设备
 */
public class HomeWrapperBean {
    private String homeName;
    /**
     * Elsewhere in this document a current home id of 0 means that no family was found.
     */
    private long homeId;
    private List<DeviceBean> deviceList;
    private List<SubSpaceBean> rooms;

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public List<SubSpaceBean> getRooms() {
        return rooms;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setRooms(List<SubSpaceBean> rooms) {
        this.rooms = rooms;
    }

}
