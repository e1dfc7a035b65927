/*
 * Looks up a device record by id in the home SDK's data instance through one shared instance, and
 * returns the record only when it is marked virtual.
 */
package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The virtual (experience) devices: device records of the home marked virtual. */
public final class VirtualDeviceManager {
    private static final VirtualDeviceManager INSTANCE = new VirtualDeviceManager();

    private VirtualDeviceManager() {
    }

    public static VirtualDeviceManager getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDevice(String devId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // Both an unknown id and a device that is not virtual give null.
        return device != null && device.isVirtual() ? device : null;
    }
}
