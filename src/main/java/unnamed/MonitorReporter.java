package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Sends a measurement of the sweeper map (its render time) to the app's statistics service, when one is registered. */
public final class MonitorReporter {
    private MonitorReporter() {
    }

    public static Map<String, Object> buildData(String devId, String name, int count, long costMillis, int version) {
        Map<String, Object> data = new HashMap<>();
        data.put("devId", devId);
        data.put("name", name);
        data.put("count", count);
        data.put("cost", costMillis);
        data.put("version", version);
        return data;
    }

    public static void report(String eventCode, Map<String, Object> data) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.reportEvent(eventCode, data);
        }
    }
}
