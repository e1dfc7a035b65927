/*
 * Holds one device's response data together with its business properties and a long value t,
 * through plain getters and setters that store and return the given references unchecked.
 */
package com.tuya.sdk.device.bean;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;

public class DeviceBatchDataBean {

    public long t;

    public DeviceRespBean deviceRespBean;

    public DeviceBizPropBean deviceBizPropBean;

    public DeviceBizPropBean getDeviceBizPropBean() {
        return deviceBizPropBean;
    }

    public DeviceRespBean getDeviceRespBean() {
        return deviceRespBean;
    }

    public long getT() {
        return t;
    }

    public void setDeviceBizPropBean(DeviceBizPropBean deviceBizPropBean) {
        this.deviceBizPropBean = deviceBizPropBean;
    }

    public void setDeviceRespBean(DeviceRespBean deviceRespBean) {
        this.deviceRespBean = deviceRespBean;
    }

    public void setT(long t) {
        this.t = t;
    }
}
