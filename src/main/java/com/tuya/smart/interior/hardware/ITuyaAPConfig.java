/*
 * Starts and stops a configuration run from a context, network credentials and a token, with
 * results going to the given listener.
 */
package com.tuya.smart.interior.hardware;

import android.content.Context;

public interface ITuyaAPConfig {

    void startConfig(Context context, String ssid, String password, String token, IDeviceHardwareConfigListener listener);

    void stopConfig();

    void ackUpdate(int code, String msg);
}
