/*
 * Reports a page-open statistic under one fixed event id, with openType and openPage as its two
 * parameters, and drops it silently when no StatService is registered.
 */
package com.calverex.smart.speech.skill.auth.manager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {

    /**
     *
     * @param openType 1 or 2
     */
    public static void statOpenPage(int openType, String openPage) {
        // For example, statOpenPage(2, "list") reports openType 2 and openPage "list".
        Map params = new HashMap<>();
        params.put("openType", openType);
        params.put("openPage", openPage);
        reportStat("thing_ags7oibsa5y5ps5tivosqeqfu217fcjb", params);
    }

    private static void reportStat(String event, Map<String, String> params) {
        StatService mStatService = (StatService) MicroContext.d().a(StatService.class.getName());
        if (null != mStatService) {
            mStatService.q2(event, params);
        }
    }
}
