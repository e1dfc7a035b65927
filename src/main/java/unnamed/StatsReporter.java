package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Reports an event with its status value to the app's statistics service, when there is one. */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void reportEvent(String eventId, int status) {
        StatService stat = MicroContext.getService(StatService.class.getName());
        if (stat != null) {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("status", status);
            stat.reportEvent(eventId, attributes);
        }
    }
}
