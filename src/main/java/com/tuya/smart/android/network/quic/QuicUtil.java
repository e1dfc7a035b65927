/*
 * Decides whether QUIC may be used for HTTP or MQTT. It first checks by reflection that the plugin
 * class is present. It then requires the app's package name to be one of two fixed values. Finally
 * it requires the region's switch to be on and the relevant URL to be non-empty. Any exception
 * along the way yields false.
 */
package com.tuya.smart.android.network.quic;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;

public class QuicUtil {
    public static final String TAG_QUIC = "Business QUIC";
    public static final int MQTT_QUIC_PORT = 443;

    /**
     * Determine if Quic exists
     */
    public static boolean hasQuic() {
        boolean userQuic = false;
        try {
            // Only the class's presence is tested; nothing is instantiated, and any Throwable,
            // including linkage errors, counts as absent.
            Class.forName("com.tuya.smart.android.network.quic.TuyaQuicPlugin");
            userQuic = true;
        } catch (Throwable e) {
        }
        return userQuic;
    }

    /**
     * Determine if QuicHttp can be used
     */
    public static boolean canUseHttpQuic() {
        if (!hasQuic()) {
            return false;
        }
        // The cheap reflection check runs first, so the context and package lookups are skipped
        // when no plugin exists.
        Context context = FenriRaNetWork.getAppContext();
        String packageName = context.getPackageName();
        if (!TextUtils.equals(packageName, "com.tuya.smart") && !TextUtils.equals(packageName, "com.tuya.smartlife")) {
            return false;
        }
        try {
            // The switch is looked up per current region, so the answer can change when the region
            // changes.
            String region = FenriRaNetWork.getRegion();
            boolean quicSwitch = FenriRaNetWork.getHttpQuicSwitch(region);
            if (!quicSwitch) {
                return false;
            }
            String quicApi = FenriRaNetWork.getQuicApiUrl();
            if (TextUtils.isEmpty(quicApi)) {
                return false;
            }
        } catch (Throwable e) {
            L.e("QuicUtil", "is http use", e);
            return false;
        }
        return true;
    }

    /**
     * Determine if QuicMQtt can be used
     */
    public static boolean canUseMqttQuic() {
        if (!hasQuic()) {
            // Unlike canUseHttpQuic, this path logs the missing plugin before returning false.
            L.i(TAG_QUIC, "has not quic client");
            return false;
        }
        Context context = FenriRaNetWork.getAppContext();
        String packageName = context.getPackageName();
        if (!TextUtils.equals(packageName, "com.tuya.smart") && !TextUtils.equals(packageName, "com.tuya.smartlife")) {
            return false;
        }
        try {
            String region = FenriRaNetWork.getRegion();
            boolean quicSwitch = FenriRaNetWork.getMqttQuicSwitch(region);
            if (!quicSwitch) {
                return false;
            }
            String mqttUrl = FenriRaNetWork.getQuicMqttUrl();
            if (TextUtils.isEmpty(mqttUrl)) {
                return false;
            }
        } catch (Throwable e) {
            L.e("QuicUtil", "is mqtt use", e);
            return false;
        }
        return true;
    }

}
