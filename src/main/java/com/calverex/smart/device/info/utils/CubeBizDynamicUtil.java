/*
 * Reads two usability mini-app settings from the cubeBiz:config node of the TangramApiService. The
 * service is looked up through MicroContext on every call, and each value is logged before it is
 * returned.
 */
package com.calverex.smart.device.info.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class CubeBizDynamicUtil {
    public static boolean isSupportUsabilityMiniApp() {
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().getService(TangramApiService.class.getName());
        // Returns false when the key is absent from the config.
        boolean supportUsabilityMiniApp = tangramApiService.path("cubeBiz:config").valueBoolean("supportUsabilityMiniApp", false);
        L.i("device_info_CubeBizDynamicUtil", "tangram supportUsabilityMiniApp: " + supportUsabilityMiniApp);
        return supportUsabilityMiniApp;
    }

    public static String getUsabilityMiniAppUrl() {
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().getService(TangramApiService.class.getName());
        // Null is the default, so callers must handle a missing URL.
        String usabilityMiniAppUrl = tangramApiService.path("cubeBiz:config").valueString("usabilityMiniAppUrl", null);
        L.i("device_info_CubeBizDynamicUtil", "tangram usabilityMiniAppUrl: " + usabilityMiniAppUrl);
        return usabilityMiniAppUrl;
    }
}
