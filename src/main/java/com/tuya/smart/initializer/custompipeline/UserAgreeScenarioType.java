/*
 * Static helpers that start the user-agreement pipeline scenario, either always or only when a
 * user is logged in. Login state comes from the user aggregation plugin's core user manager.
 */
package com.tuya.smart.initializer.custompipeline;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;

import unnamed.BaseScenarioType;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.api.start.PipeLineManager;

public class UserAgreeScenarioType extends BaseScenarioType {


    public static void startAgreementIfLoggedIn(){
        if(isUserLoggedIn()) {
            startUserAgreeTask();
        }
    }


    /**
     * Returns false when the plugin or its user manager is missing, so startAgreementIfLoggedIn
     * starts nothing in that case.
     */
    public static boolean isUserLoggedIn() {
        final IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
        if(service != null) {
            final IUser userCoreManager = service.getUserCoreManager();
            if (userCoreManager != null) {
                return userCoreManager.isLogin();
            }
        }
        return false;
    }

    public static void startUserAgreeTask(){
        L.info("UserAgreeScenarioType","startUserAgree Task");
        // The string matches this class's fully qualified name but is written as a literal, so it
        // does not follow a rename or move.
        PipeLineManager.startScenario("com.tuya.smart.initializer.custompipeline.UserAgreeScenarioType");
    }
}
