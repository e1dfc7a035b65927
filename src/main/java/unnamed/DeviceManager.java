package unnamed;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The firmware upgrade page's device look-up: a device of the app's device cache, or null.
 */
public final class DeviceManager {
    private DeviceManager() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }
}
