/*
 * Sends events to the stat service, which is looked up by its class name on every call. When the
 * lookup gives null, the event is dropped without a trace.
 */
package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * The firmware upgrade page's event tracker: events go to the app's stat service (none when it is
 * not registered).
 */
public final class OtaTracker {
    private static final OtaTracker INSTANCE = new OtaTracker();

    private OtaTracker() {
    }

    public static OtaTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        // Not cached, so a stat service that is registered later is still found.
        StatService stat = (StatService) MicroContext.d().a(StatService.class.getName());
        if (stat != null) {
            stat.p2(eventId);
        }
    }

    public void trackEventWithParams(String eventId, Map<String, Object> params) {
        StatService stat = (StatService) MicroContext.d().a(StatService.class.getName());
        if (stat != null) {
            Map<String, String> values = new HashMap<>();
            // Each value is turned to text with String.valueOf. A null value becomes "null" and
            // the number 3 becomes "3".
            for (Map.Entry<String, Object> e : params.entrySet()) {
                values.put(e.getKey(), String.valueOf(e.getValue()));
            }
            stat.q2(eventId, values);
        }
    }
}
