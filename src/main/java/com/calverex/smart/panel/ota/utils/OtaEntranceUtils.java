/*
 * Static entry point that finds the registered AbsOtaCallerService by its class name and forwards
 * startOta to it.
 */
package com.calverex.smart.panel.ota.utils;

import android.content.Context;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;

public class OtaEntranceUtils {

    private OtaEntranceUtils() {

    }

    public static void startOta(Context context, String devId, boolean isCameraDev) {
        AbsOtaCallerService ota = (AbsOtaCallerService) MicroServiceManager.getInstance().getService(AbsOtaCallerService.class.getName());
        // If no implementation is registered, the request is silently dropped.
        if (ota != null) {
            ota.startOta(context, devId, isCameraDev);
        }
    }
}
