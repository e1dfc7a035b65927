/*
 * Returns the id of the current home from the relation service. The service is looked up lazily
 * from MicroServiceManager and cached in a static field.
 */
package com.calverex.smart.camera.base.utils;

import android.annotation.SuppressLint;

import com.calverex.smart.commonbiz.relation.api.AbsRelationService;

import com.calverex.smart.api.service.MicroServiceManager;

public final class FamilyManagerUtils {
    private FamilyManagerUtils() {
    }

    @SuppressLint("StaticFieldLeak")
    private static AbsRelationService mAbsFamilyService;

    public static long getCurrentHomeId() {
        // While the lookup has never succeeded, each call retries it; if the service is still
        // absent, the call returns 0.
        if (mAbsFamilyService == null) {
            mAbsFamilyService = (AbsRelationService) MicroServiceManager.getInstance().getService(AbsRelationService.class.getName());
        }
        if (mAbsFamilyService != null) {
            return mAbsFamilyService.getCurrentHomeId();
        }
        return 0;
    }
}
