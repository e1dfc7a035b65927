/*
 * Failure page for AP-mode binding. On attach, if the phone is still on the device hotspot, it
 * removes that network by its current SSID. Retry sends page-change code 6.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.view.View;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.calverex.stencil.event.EventSender;

import unnamed.WifiConnectionChecker;

public class BindDeviceAPFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {
    private static final String TAG = "BindDeviceAPFailureFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String curSsid = WiFiUtil.getCurrentSSID(context);
        //判断当前WiFi
        //移除网络配置
        if (WifiConnectionChecker.isConnectedToDeviceAp(context)){
            // The SSID read before the check is the name whose configuration gets removed.
            WiFiUtil.removeNetwork(context, curSsid);
        }
    }


    @Override
    protected void tryConfigDev() {
        EventSender.sendDevConfigChangePage(6);
    }
}
