/*
 * Forwards AP-mode network configuration calls to the ApConfigManager singleton and keeps no state
 * beyond one shared instance of this class. Each method fetches the manager on every call and
 * passes its arguments through unchanged, so the manager alone decides how configuration starts,
 * stops and acknowledges updates, and what call order it needs.
 */
package com.tuya.sdk.hardware.presenter;

import android.content.Context;

import com.tuya.smart.interior.hardware.IDeviceHardwareConfigListener;
import com.tuya.smart.interior.hardware.ITuyaAPConfig;

import unnamed.ApConfigManager;

/**
 * @Description: AP配网实现代理层
 */
public class TuyaApConfigImpl implements ITuyaAPConfig {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static ITuyaAPConfig instance = new TuyaApConfigImpl();

    public static ITuyaAPConfig getInstance(){
        return instance;
    }

    /**
     * This overload takes no Context or listener and forwards to the manager's matching
     * three-argument overload.
     */
    public void startConfig(String ssid, String passwd, String token) {
        ApConfigManager.getInstance().startConfig(ssid, passwd, token);
    }

    @Override
    public void startConfig(Context context, String ssid, String passwd, String token, IDeviceHardwareConfigListener listener) {
        ApConfigManager.getInstance().startConfig(context, ssid, passwd, token, listener);
    }

    @Override
    public void stopConfig() {
        ApConfigManager.getInstance().stopConfig();
    }

    @Override
    public void ackUpdate(int code, String msg) {
        ApConfigManager.getInstance().ackUpdate(code, msg);
    }
}
