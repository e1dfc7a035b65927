/*
 * Abstract base for the P2P operators that keeps the DeviceBean given at construction and answers
 * getDevId from it, so each subclass tags its events with that device.
 */
package com.tuya.cameralib.sdk.operate.p2p;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.camerasdk.operate.p2p.IP2POperator;

public abstract class BaseP2POperator implements IP2POperator {
    private DeviceBean mDeviceBean;

    public BaseP2POperator(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }
}
