/*
 * Looks up the current home id and a home bean through plugin and service lookups, returning null
 * or 0 when the needed service is not registered.
 */
package com.calverex.smart.light.scene.api.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;

public class LightSceneUtil {

    public static HomeBean getHomeBean3(long homeId) {
        IThingHomePlugin service = PluginManager.service(IThingHomePlugin.class);
        // Without IThingHomePlugin the result is null.
        if (service != null) {
            return service.getDataInstance().getHomeBean(homeId);
        }
        return null;
    }

    /**
     * Returns the same value as getCurrentFamilyId.
     */
    public static long getHomeId() {
        return getCurrentFamilyId();
    }

    public static long getCurrentFamilyId() {
        // Stays 0 when no AbsFamilyService is registered.
        long id = 0;
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            id = familyService.getCurrentHomeId();
        }
        return id;
    }
}
