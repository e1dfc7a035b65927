package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Counts a panel's commands sent and device changes met while it is open, and reports them for the home when it closes. */
public class DpAnalyzeManager {
    private int published;
    private int changed;

    public void onDpPublished(String dps) {
        published++;
    }

    public void onDeviceChanged(String data) {
        changed++;
    }

    public void report(long homeId) {
        StatService stat = MicroContext.getService(StatService.class.getName());
        if (stat != null) {
            Map<String, String> params = new HashMap<>();
            params.put("homeId", String.valueOf(homeId));
            params.put("dpPublished", String.valueOf(published));
            params.put("deviceChanged", String.valueOf(changed));
            stat.trackWithStringParams("panel_dp_analyze", params);
        }
    }
}
