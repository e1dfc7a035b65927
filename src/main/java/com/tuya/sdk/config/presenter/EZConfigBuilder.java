/*
 * Holds the settings for an EZ-mode network setup and turns them into an IConfig. Callers chain
 * the setters for the Wi-Fi name and password, token, timeout and connect listener, then call
 * build(). build() passes the builder itself to MultiEZConfig, which reads the values back through
 * the getters.
 */
package com.tuya.sdk.config.presenter;

import android.content.Context;

import com.tuya.smart.home.sdk.api.config.IConfig;
import com.tuya.smart.home.sdk.api.config.IConnectListener;

public class EZConfigBuilder {

    private String ssid;
    private String passwd;
    private String token;
    private Context mContext;
    /**
     * Stays at -1 when setTimeOut is never called.
     */
    private long timeOut = -1;
    private IConnectListener mConnectListener;
    private long homeId;

    public EZConfigBuilder(Context context) {
        this.mContext = context;
    }


    public EZConfigBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public EZConfigBuilder setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public EZConfigBuilder setConnectListener(IConnectListener mConnectListener) {
        this.mConnectListener = mConnectListener;
        return this;
    }


    public String getSsid() {
        return ssid;
    }

    public String getPasswd() {
        return passwd;
    }

    public Context getContext() {
        return mContext;
    }

    public IConnectListener getConnectListener() {
        return mConnectListener;
    }

    /**
     * Every value should be set before this call, because the builder is handed over as it stands.
     */
    public IConfig build() {
        return new MultiEZConfig(this);
    }

    public EZConfigBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public EZConfigBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public long getHomeId() {
        return homeId;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a setter chain and must be a
     * separate statement.
     */
    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }
}
