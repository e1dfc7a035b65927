/*
 * Reports a push error to the statistics service as one tracked event whose parameters are the
 * error code, the message and any extras.
 */
package com.tuya.smart.pushcenter.stat;

import com.tuya.smart.pushcenter.error.AbsErrorStatService;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;
import com.calverex.smart.api.MicroContext;

public class StatExceptionImpl extends AbsErrorStatService {
    @Override
    public void statException(String errorCode, String errorMsg, Map<String, String> extras) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(
                StatService.class.getName());
        // Does nothing when no StatService is registered.
        if (null != statService) {
            Map<String, String> map = new HashMap<>(2);
            map.put("errorCode", errorCode);
            map.put("errorMsg", errorMsg);
            if (extras != null && extras.size() > 0) {
                // Extras are added last, so an extras key "errorCode" or "errorMsg" replaces the
                // base value.
                map.putAll(extras);
            }
            statService.trackWithStringParams("e5b13f8776e899efc301e7a9148e88fc", map);
        }
    }
}
