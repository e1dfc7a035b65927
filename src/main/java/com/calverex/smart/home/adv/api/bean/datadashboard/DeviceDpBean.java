/*
 * Pairs a device id with the list of data points chosen from it, plus a room name. roomName is
 * excluded from fastjson serialization, so JSON output carries only deviceId and dpList. toString
 * shows all three and prints each list element through DeviceChooseDpBean.toString.
 */
package com.calverex.smart.home.adv.api.bean.datadashboard;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DeviceDpBean implements Serializable {

    private String deviceId;
    /**
     * May be null until setDpList is called; toString then prints "null" for it.
     */
    private List<DeviceChooseDpBean> dpList;

    @JSONField(serialize = false)
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public List<DeviceChooseDpBean> getDpList() {
        return dpList;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDpList(List<DeviceChooseDpBean> dpList) {
        this.dpList = dpList;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        return "DeviceDpBean{" +
                "deviceId='" + deviceId + '\'' +
                ", dpList=" + dpList +
                ", roomName='" + roomName + '\'' +
                '}';
    }
}
