/*
 * Looks up the home plugin on each call and keeps it in the public static field. Returns the
 * plugin's device multi-control instance, or null when the plugin is not registered.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

@Keep
public class TuyaOSMultiControl {
    public static ITuyaHomePlugin mHomeService;

    public static ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        mHomeService = PluginManager.service(ITuyaHomePlugin.class);
        if (mHomeService == null) {
            return null;
        }
        return mHomeService.getDeviceMultiControlInstance();
    }
}
