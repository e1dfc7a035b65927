package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** The app's experiment and event tracking: an event goes to the statistics service, if present. */
public final class AbTestConfig {

    private AbTestConfig() {
    }

    /** Reports the event with its value (the value under "value"). */
    public static void track(String event, String value) {
        StatService service = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service != null) {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("value", value);
            service.event(event, attributes);
        }
    }
}
