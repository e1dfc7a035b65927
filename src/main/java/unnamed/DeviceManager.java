package unnamed;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The firmware upgrade page's device look-up: a device of the app's device cache, or null; and the
 * camera list's: the cameras (category "sp") of a home in the home's device cache.
 */
public final class DeviceManager {
    private DeviceManager() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public static List<DeviceBean> getDevices(long homeId) {
        List<DeviceBean> cameras = new ArrayList<>();
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean device : devices == null ? new ArrayList<DeviceBean>() : devices) {
            if ("sp".equals(device.getCategory())
                    || (device.getProductBean() != null && "sp".equals(device.getProductBean().getCategory()))) {
                cameras.add(device);
            }
        }
        return cameras;
    }
}
