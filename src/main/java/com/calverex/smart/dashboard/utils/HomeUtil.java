/*
 * Asks the home common logic service, found by class name through MicroContext, to run its
 * "home_data" block with the action "update_cache".
 */
package com.calverex.smart.dashboard.utils;

import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;

public class HomeUtil {

    public static void updateHomeCache(){
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroContext.getService(AbsHomeCommonLogicService.class.getName());

        Bundle bundle = new Bundle();
        bundle.putString("action", "update_cache");
        service.executeBlock("home_data", bundle);
    }

}
