package com.tuya.smart.activator.config.api;

import android.app.Activity;

/** Opens the Wi-Fi input page for a device; the callback gets what the user entered. */
public interface ITyWifiOperate {
    void startInputWifi(Activity activity, String devId, ITyWifiOperateCallback iTyWifiOperateCallback);
}
