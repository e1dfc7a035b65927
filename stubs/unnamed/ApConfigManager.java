// Stand-in for the SDK's AP-mode Wi-Fi config sender (its package is lost): the far end is a device's own
// access point, which can't be had. It keeps the config in progress and its listener until stopConfig;
// nothing is sent, so no device answers and the caller's own timeout ends the config.
package unnamed;

import android.content.Context;

import com.tuya.smart.interior.hardware.IDeviceHardwareConfigListener;

public class ApConfigManager {
    private static final ApConfigManager INSTANCE = new ApConfigManager();
    private String token;
    private IDeviceHardwareConfigListener listener;

    public static ApConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startConfig(String ssid, String passwd, String token) {
        startConfig(null, ssid, passwd, token, null);
    }

    public synchronized void startConfig(Context context, String ssid, String passwd, String token,
                                         IDeviceHardwareConfigListener listener) {
        this.token = token;
        this.listener = listener;
    }

    public synchronized void stopConfig() {
        token = null;
        listener = null;
    }

    public synchronized void ackUpdate(int code, String msg) {
    }
}
