package unnamed;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.tuya.smart.activator.config.api.ITyWifiOperateCallback;
import com.tuya.smart.activator.config.api.TyActivatorWifiOperateService;

/**
 * Asks the user for a device's Wi-Fi network and password through the activator's Wi-Fi input
 * service; nothing opens when the app has no such service.
 */
public final class WifiActivatorManager {
    private static final WifiActivatorManager INSTANCE = new WifiActivatorManager();

    private WifiActivatorManager() {
    }

    public static WifiActivatorManager get() {
        return INSTANCE;
    }

    public void startWifiConfig(Activity activity, String devId, ITyWifiOperateCallback callback) {
        TyActivatorWifiOperateService service = MicroContext.getService(TyActivatorWifiOperateService.class.getName());
        if (service != null) {
            service.startInputWifi(activity, devId, callback);
        }
    }
}
