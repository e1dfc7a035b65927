package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** The sweeper module's event tracking: each call's outcome goes to the statistics service, if present. */
public final class SweeperTrackUtils {

    private SweeperTrackUtils() {
    }

    public static void track(String eventId, Map<String, String> attributes) {
        StatService service = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, attributes);
        }
    }

    /** A call's outcome: the device, the call's name and 1 for success, 0 for failure. */
    public static Map<String, String> buildResult(String devId, String method, int success) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("devId", devId);
        attributes.put("method", method);
        attributes.put("success", String.valueOf(success));
        return attributes;
    }

    public static Map<String, String> buildErrorResult(String devId, String method, int success, String errorCode) {
        Map<String, String> attributes = buildResult(devId, method, success);
        attributes.put("errorCode", errorCode);
        return attributes;
    }

    /** A call's outcome with the time it took, in milliseconds. */
    public static Map<String, String> buildDurationResult(String devId, String method, long duration, int success) {
        Map<String, String> attributes = buildResult(devId, method, success);
        attributes.put("duration", String.valueOf(duration));
        return attributes;
    }
}
