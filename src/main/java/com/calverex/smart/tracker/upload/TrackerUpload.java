/*
 * Sends one event through the registered StatService with an empty first argument; if no
 * StatService is found, the event is dropped without error.
 */
package com.calverex.smart.tracker.upload;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

public class TrackerUpload {

    public static void upload(Map<String, Object> trackMap, Map<String, Object> gap) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.uploadEvent("", trackMap, gap);
        }
    }

}
