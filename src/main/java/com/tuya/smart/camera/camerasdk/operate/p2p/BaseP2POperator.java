/*
 * Gives each P2P operator the device it reports for, so subclasses can tag their events through
 * getDevId.
 */
package com.tuya.smart.camera.camerasdk.operate.p2p;

import com.calverex.smart.sdk.bean.DeviceBean;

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
