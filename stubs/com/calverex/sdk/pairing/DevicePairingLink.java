package com.calverex.sdk.pairing;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the radio link (BLE and Wi-Fi) over which the pairing SDK reaches a device that is
 * in pairing mode and hands it the Wi-Fi credentials and the cloud's pairing token. No device can
 * be reached here: each attempt reports on the main thread that no device answered.
 */
public final class DevicePairingLink {

    /** No device answered on the link. */
    public static final int NO_DEVICE = 1;

    public interface Callback {
        /** The device took the credentials and joined the cloud under devId. */
        void onPaired(String devId);

        void onFailure(int code, String msg);
    }

    private DevicePairingLink() {
    }

    /**
     * Reaches the device named by uuid (or its address) and, when ssid is given, hands it the Wi-Fi
     * network and the pairing token.
     */
    public static void pair(String uuid, String ssid, String pwd, String token, long timeoutMs, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(NO_DEVICE, "no device answered: " + uuid));
    }

    /** Stops an attempt at the device uuid; nothing is in flight here. */
    public static void cancel(String uuid) {
    }
}
