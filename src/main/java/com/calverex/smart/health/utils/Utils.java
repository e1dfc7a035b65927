package com.calverex.smart.health.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;

/**
 * The health data centre's helpers: the signed-in user.
 */
public class Utils {

    /**
     * The signed-in user's id; an empty string when no user is signed in.
     */
    public static String getUid() {
        IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
        if (service != null && service.getUserCoreManager() != null
                && service.getUserCoreManager().getUser() != null) {
            return service.getUserCoreManager().getUser().getUid();
        }
        return "";
    }
}
