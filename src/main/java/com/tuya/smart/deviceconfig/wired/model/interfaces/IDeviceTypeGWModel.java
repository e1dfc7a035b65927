/*
 * Declares a gateway model that starts and stops scanning, takes in HgwBean results and returns a
 * list of GwInfoBean gateways.
 */
package com.tuya.smart.deviceconfig.wired.model.interfaces;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;

import java.util.List;

public interface IDeviceTypeGWModel {
    List<GwInfoBean> getGatewayList();

    void handleHgwBean(HgwBean bean);

    void stopScan();

    void startScan();
}
