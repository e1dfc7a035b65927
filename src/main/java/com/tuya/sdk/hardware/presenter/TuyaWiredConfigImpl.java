/*
 * Forwards wired network configuration calls to the WiredConfigManager singleton and keeps only
 * one eagerly created instance of itself. The three startConfig overloads differ only in whether a
 * MAC address and a cid are supplied. Each one maps to the manager overload with the same
 * parameter list.
 */
package com.tuya.sdk.hardware.presenter;

import android.content.Context;

import com.tuya.smart.interior.hardware.ITuyaWiredConfig;

import unnamed.WiredConfigManager;

/**
 * @Description: 有线网络配网代理层
 */
public class TuyaWiredConfigImpl implements ITuyaWiredConfig {

    private static ITuyaWiredConfig instance = new TuyaWiredConfigImpl();


    public static ITuyaWiredConfig getInstance(){
        return instance;
    }

    /**
     * Takes only the context and token and passes no MAC or cid to the manager.
     */
    public void startConfig(Context context, String token) {
        WiredConfigManager.getInstance().startConfig(context, token);
    }

    @Override
    public void startConfig(Context context, String mac, String token, String cid) {
        WiredConfigManager.getInstance().startConfig(context, mac, token, cid);
    }

    @Override
    public void startConfig(Context context, String mac, String token) {
        WiredConfigManager.getInstance().startConfig(context, mac, token);
    }

    /**
     * 停止配网
     */
    @Override
    public void stopConfig() {
        WiredConfigManager.getInstance().stopConfig();
    }
}
