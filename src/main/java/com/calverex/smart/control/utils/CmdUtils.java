package com.calverex.smart.control.utils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;

/**
 * The current home, as the link and multi-control models send it to the cloud: the home is the
 * space of the association control calls. Written from the models' calls (getHomeId, getSpaceId); 0 when no relation
 * service is registered.
 */
public final class CmdUtils {

    private CmdUtils() {
    }

    public static long getHomeId() {
        AbsRelationService relationService = MicroServiceManager.getInstance().findServiceByKey(AbsRelationService.class.getName());
        return relationService == null ? 0L : relationService.getCurrentHomeId();
    }

    public static long getSpaceId() {
        return getHomeId();
    }
}
