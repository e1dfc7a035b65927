package unnamed;

import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;

/**
 * Readies what the pairing flows use before the entrance shows: the Wi-Fi watcher. The entrance may be
 * opened by its route or by the home-entrance plug-in, so it does this itself.
 */
public class ActivatorSdkHelper {
    private static final ActivatorSdkHelper INSTANCE = new ActivatorSdkHelper();

    public static ActivatorSdkHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        Wifi.INSTANCE.initialize();
    }
}
