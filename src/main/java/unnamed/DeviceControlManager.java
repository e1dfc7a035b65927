package unnamed;

import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * The device handles that the home list's cards control, shared by the list's pages and released
 * with the home page.
 */
public class DeviceControlManager {
    private static final DeviceControlManager INSTANCE = new DeviceControlManager();

    private final Map<String, IThingDevice> devices = new HashMap<>();

    public static DeviceControlManager getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        for (IThingDevice device : devices.values()) {
            device.onDestroy();
        }
        devices.clear();
    }
}
