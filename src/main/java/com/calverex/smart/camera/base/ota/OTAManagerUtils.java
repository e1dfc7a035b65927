package com.calverex.smart.camera.base.ota;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;

/**
 * Starts the firmware upgrade check of a camera through the app's OTA service (which shows the
 * upgrade page when the cloud offers a newer firmware). Without that service nothing is checked.
 */
public final class OTAManagerUtils {

    private static final String TAG = "OTAManagerUtils";

    private OTAManagerUtils() {
    }

    public static void checkUpgradeFirmware(Context context, String devId) {
        AbsOtaCallerService service = MicroContext.getService(AbsOtaCallerService.class.getName());
        if (service == null) {
            L.w(TAG, "AbsOtaCallerService not found");
            return;
        }
        service.startOta(context, devId, true);
    }

    /**
     * The theme id is that of the camera panel that asks; the OTA page keeps the app's theme.
     */
    public static void checkUpgradeFirmware(Context context, String devId, int themeId) {
        checkUpgradeFirmware(context, devId);
    }
}
