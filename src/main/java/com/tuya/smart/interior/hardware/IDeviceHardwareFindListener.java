package com.tuya.smart.interior.hardware;

import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * 配网过程中发现局域网设备的监听.
 *
 */
public interface IDeviceHardwareFindListener {
    /**
     * 配网过程中发现局域网设备的监听
     *
     * @param discoverList 配网时局域网发现设备的信息.
     */
    void onFind(List<HgwBean> discoverList);
}
