package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** The older sign-in screens' events, handed to the app's statistics service with their data. */
public final class TrackerLogger {

    private TrackerLogger() {
    }

    public static void log(String event, String data) {
        StatService stat = MicroContext.findServiceByInterface(StatService.class.getName());
        if (stat != null) {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("data", data);
            stat.trackEvent(event, attributes, null);
        }
    }
}
