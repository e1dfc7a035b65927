/*
 * Starts a wired configuration from a MAC address and token, with or without a cid, and stops it.
 */
package com.tuya.smart.interior.hardware;

import android.content.Context;

public interface ITuyaWiredConfig {
    void startConfig(Context context, String mac, String token, String cid);

    void startConfig(Context context, String mac, String token);

    void stopConfig();
}
