package com.calverex.smart.android.tangram.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

/**
 * Reports the config centre's events through the app's statistics service, when there is one.
 */
public final class EventUtil {

    private EventUtil() {
    }

    public static void event(String eventId, Map<String, String> attributes) {
        StatService service = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, attributes);
        }
    }
}
