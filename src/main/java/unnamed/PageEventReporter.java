package unnamed;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/** Reports the panel "more" page's events and the pages it opens for a device; logged. */
public final class PageEventReporter {
    private PageEventReporter() {
    }

    public static void reportPage(String page, DeviceBean device) {
        L.d("PageEventReporter", page + " " + (device != null ? device.getDevId() : null));
    }

    public static void reportEvent(String event, Map<String, String> params) {
        L.d("PageEventReporter", event + " " + params);
    }
}
