/*
 * Service implementation that passes a business parameter map straight to
 * ActivityTracker.setBusinessMap and adds no logic of its own.
 */
package com.calverex.smart.tracker.service;

import com.calverex.android.tracker.core.ActivityTracker;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.tracker.api.AutoTrackBusinessService;

import java.util.Map;

/**
 * 自动埋点服务的业务埋点参数业务服务接口实现类
 *
 */
@ThingRequireApi
@ThingService
public class AutoTrackerBusinessServiceImpl extends AutoTrackBusinessService {
    @Override
    public void setBusinessMap(Map<String, Object> businessMap) {
        ActivityTracker.getInstance().setBusinessMap(businessMap);
    }
}
