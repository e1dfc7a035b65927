package com.tuya.sdk.bluetooth;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.bluet.api.ITuyaBleConnectService;

import java.util.List;

/**
 * The BLE service plug-in's connect service (in no file; written from
 * {@link ITuyaBleConnectService}, which the plug-in hands out): a device's panel being opened or a
 * device list being shown asks the BLE service to link those devices; leaving the panel leaves the
 * link to the service. Links go over the BLE client stand-in, which reaches no device.
 */
public class TuyaBleConnectService implements ITuyaBleConnectService {

    @Override
    public void enterDeviceConsole(String devId) {
        TuyaBleService.getInstance().addConnectTask(devId);
    }

    @Override
    public void exitDeviceConsole(String devId) {
    }

    @Override
    public void displayDeviceList(List<DeviceBean> devBeanList) {
        if (devBeanList == null) {
            return;
        }
        for (DeviceBean bean : devBeanList) {
            if (bean != null) {
                TuyaBleService.getInstance().addConnectTask(bean.getDevId());
            }
        }
    }
}
