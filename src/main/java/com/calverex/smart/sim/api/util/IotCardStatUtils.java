/*
 * Sends a statistics event recording where the IoT card flow was entered from and the device pid.
 */
package com.calverex.smart.sim.api.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class IotCardStatUtils {

    /**
     * @param source 标识流程是从哪里进来的
     * @param pid    进入流程的设备pid
     */
    public static void reportStat(String source, String pid) {

        // When no StatService is registered, the report is dropped silently.
        StatService statService = (StatService) MicroContext.getService(StatService.class.getName());
        if(statService==null){
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("source", source);
        map.put("pid",pid);
        // Both values go in as given, even if they are null, under a fixed event id.
        statService.reportEventWithInfos("thing_K64ruIODXOqSXyrRoVGsBvAVB7KjoyOE", map);
    }
}
