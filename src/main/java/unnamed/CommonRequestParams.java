package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The parameters every device request of the older config pages carries (missing in the first
 * commit; written from its caller, TuyaConfigApp's NB-IoT activation): the phone's time zone, which a
 * device bound to a home keeps for its timers.
 */
public final class CommonRequestParams {

    private CommonRequestParams() {
    }

    public static Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("timeZone", TimeZone.getDefault().getID());
        return params;
    }
}
