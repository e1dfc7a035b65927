package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The devices whose pages follow their live state. The app's MQTT channel already carries every
 * device of the current home to the device listeners, so subscribing only marks the device.
 */
public final class DeviceSubscription {
    public static final DeviceSubscription instance = new DeviceSubscription();

    private final Set<String> devIds = Collections.synchronizedSet(new HashSet<String>());

    private DeviceSubscription() {
    }

    public void subscribe(String devId) {
        if (devId != null) {
            devIds.add(devId);
        }
    }
}
