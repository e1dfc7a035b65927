/*
 * Looks up the timer plugin on each call, holding it only in a local variable. Returns the
 * plugin's common timer instance, or null when no timer plugin is registered.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaTimerPlugin;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;

@Keep
public class TuyaOSTimer {

    public static ITuyaCommonTimer getTimerInstance() {
        ITuyaTimerPlugin iTimerPlugin = PluginManager.service(ITuyaTimerPlugin.class);
        if (iTimerPlugin == null) {
            return null;
        }
        return iTimerPlugin.getTimerInstance();
    }
}
