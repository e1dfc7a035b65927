/*
 * Reads the current home id from the family service in the micro context; the websocket plugin
 * uses it to tag connection statistics.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

public class Utils {
    public static Long getCurrentHomeId() {
        AbsFamilyService familyService = MicroContext.getService(AbsFamilyService.class.getName());
        return familyService.getCurrentHomeId();
    }
}
