/*
 * Reports whether the device's current Wi-Fi connection uses the 5 GHz band. It answers false
 * whenever the context, the Wi-Fi service or the connection info is missing, or the platform is
 * older than Lollipop.
 */
package com.tuya.sdk.config.presenter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ConfigUtil {
    public static boolean is5GHz(Context context) {
        boolean is5GHz = true;
        AppMethodBeat.i(29994);
        if (context == null) {
            AppMethodBeat.o(29994);
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null) {
            AppMethodBeat.o(29994);
            return false;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // WifiInfo.getFrequency exists only from API 21, hence the version check. For example,
        // 5180 MHz gives true and 2437 MHz gives false.
        if (connectionInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppMethodBeat.o(29994);
            return false;
        }
        int frequency = connectionInfo.getFrequency();
        // 5 GHz band: frequency strictly between 4900 and 5900 MHz
        if (frequency <= 4900 || frequency >= 5900) {
            is5GHz = false;
        }
        AppMethodBeat.o(29994);
        return is5GHz;
    }
}
