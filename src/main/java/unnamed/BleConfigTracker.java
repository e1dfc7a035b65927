package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * The BLE config page's event tracker (missing in the first commit; written from its caller,
 * bleconfig's BleConfigProgressActivity): the start of a device's pairing goes to the app's stat
 * service with the device's uuid (nothing when the service is not registered).
 */
public final class BleConfigTracker {

    /** Value chosen here: the code names no event id. */
    static final String EVENT_CONFIG_START = "ble_config_start";

    private BleConfigTracker() {
    }

    public static void trackStart(String uuid) {
        StatService stat = (StatService) MicroContext.d().a(StatService.class.getName());
        if (stat != null) {
            Map<String, String> values = new HashMap<>();
            values.put("uuid", String.valueOf(uuid));
            stat.q2(EVENT_CONFIG_START, values);
        }
    }
}
