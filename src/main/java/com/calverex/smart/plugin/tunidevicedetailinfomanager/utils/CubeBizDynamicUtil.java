/*
 * Reads two entries from the cubeBiz:config section of TangramApiService: the usability mini-app
 * URL, with null passed as default, and the support flag, with false passed as default. Each call
 * repeats the lookup and the read, and nothing is cached here.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class CubeBizDynamicUtil {

    public static String getMiniAppUrl() {
        TangramApiService apiService = (TangramApiService) MicroContext.d().a(TangramApiService.class.getName());
        return  apiService
                .path("cubeBiz:config")
                .valueString("usabilityMiniAppUrl",null);
    }


    public static boolean isSupportUsabilityMiniApp() {
        TangramApiService apiService = (TangramApiService) MicroContext.d().a(TangramApiService.class.getName());
        return  apiService
                .path("cubeBiz:config")
                .valueBoolean("supportUsabilityMiniApp", false);
    }

}
