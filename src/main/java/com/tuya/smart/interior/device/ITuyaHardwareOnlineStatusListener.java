/*
 * Callback that reports a gateway bean together with its new online flag.
 */
package com.tuya.smart.interior.device;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface ITuyaHardwareOnlineStatusListener {
    void onDeviceOnlineStatusUpdate(HgwBean gw, boolean isOnline);
}
