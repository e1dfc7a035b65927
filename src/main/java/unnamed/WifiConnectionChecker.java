package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tuya.smart.tuyaconfig.R;

/**
 * Whether the phone is on a device's own hotspot (missing in the first commit; written from its
 * callers, the AP flow's hotspot step and its failure step): the network the phone joined starts with
 * one of the hotspot name prefixes the theme gives (ap_default_ssid, separated by '|'), else with the
 * default "SmartLife" the hotspot step shows.
 */
public final class WifiConnectionChecker {

    private static final String DEFAULT_PREFIX = "SmartLife";

    private WifiConnectionChecker() {
    }

    public static boolean isConnectedToDeviceAp(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
        String prefixes = a.getString(0);
        a.recycle();
        if (TextUtils.isEmpty(prefixes)) {
            prefixes = DEFAULT_PREFIX;
        }
        for (String prefix : prefixes.split("\\|")) {
            if (!prefix.isEmpty() && ssid.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
