package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Keeps the home data in step after the panel "more" page removed or renamed a device. */
public final class DeviceCacheHelper {
    private DeviceCacheHelper() {
    }

    public static void remove(String devId) {
        IThingHomeDataManager data = ThingHomeSdk.getDataInstance();
        if (data instanceof ThingHomeDataManager) {
            ((ThingHomeDataManager) data).removeDevice(devId);
        }
    }

    public static void updateName(String devId, String name) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            device.setName(name);
        }
    }
}
