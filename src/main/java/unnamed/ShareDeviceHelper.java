package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The sharing pages' look-ups: the current home and a device of the home data. */
public final class ShareDeviceHelper {

    private ShareDeviceHelper() {
    }

    /** The current home's id, 0 when there is no family service. */
    public static long getCurrentHomeId() {
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        return family == null ? 0L : family.getCurrentHomeId();
    }

    /** The device as the home data holds it, or null. */
    public static DeviceBean getDevice(String devId) {
        return devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
