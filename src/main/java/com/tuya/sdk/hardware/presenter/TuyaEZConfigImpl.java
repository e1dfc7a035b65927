/*
 * Forwards EZ-mode network configuration start and stop to the EzConfigManager singleton and holds
 * no other state.
 */
package com.tuya.sdk.hardware.presenter;

import com.tuya.smart.interior.hardware.ITuyaEZConfig;

import unnamed.EzConfigManager;

/**
 * @Description: EZ配网实现代理层
 */
public class TuyaEZConfigImpl implements ITuyaEZConfig {
    /**
     * Created once at class load; getInstance returns this same object.
     */
    private static final TuyaEZConfigImpl instance = new TuyaEZConfigImpl();

    @Override
    public void startConfig(String ssid, String passwd, String token) {
        EzConfigManager.getInstance().startConfig(ssid, passwd, token);
    }
    /**
     * 停止配网
     */
    @Override
    public void stopConfig() {
        EzConfigManager.getInstance().stopConfig();
    }

    public static ITuyaEZConfig getInstance(){
        return instance;
    }
}
