package com.tuya.smart.personal.base.view;

import com.tuya.smart.personal.base.bean.nodisturb.NodisturbDevicesBean;

import java.util.ArrayList;

public interface INodisturbDeviceView {
    /**
     * Receives the devices with quiet-period settings to list.
     */
    void showNodisturbDevices(ArrayList<NodisturbDevicesBean> bean);
}
