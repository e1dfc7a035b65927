/*
 * Single callback through which the list of devices available for do-not-disturb reaches a screen.
 */
package com.tuya.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

public interface INodisturbDeviceView {

    /**
     * 展示所有可用设备
     *
     * @param devices 所有可用设备
     */
    void showDevices(ArrayList<NodisturbDevicesBean> devices);

}
