package unnamed;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

/**
 * Hands out the SDK's device manager, the device list of the device plugin (missing in the first
 * commit, written from its caller: the logout pipeline destroys it when the user signs out).
 */
public final class DeviceManagerProvider {

    private static final DeviceManagerProvider INSTANCE = new DeviceManagerProvider();

    private DeviceManagerProvider() {
    }

    public static DeviceManagerProvider getInstance() {
        return INSTANCE;
    }

    public IThingDeviceListManager getDeviceManager() {
        return PluginManager.service(IThingDevicePlugin.class).getFenriRaDeviceInstance();
    }
}
