/*
 * Collects the settings for access-point Wi-Fi configuration through chained setters that each
 * store one value and return the same builder. The builder itself is then handed to ApConfig or
 * ApConfigUDP. Both build methods require a non-empty target SSID. No other field is checked, so
 * unset fields stay null, or -1 for the timeout.
 */
package com.tuya.sdk.config.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.config.enums.WifiSecurityEnum;
import com.tuya.smart.home.sdk.api.config.IApConnectListener;

/**
 *  AP配置所需要数据
 */
public class APConfigBuilder {
    private String connectDevice;
    private String targetSSID;
    private String targetSSIDPasswd;
    private String hotspotSsid;
    private Context mContext;
    private WifiSecurityEnum securityType;
    private IApConnectListener mINewApConnectListener;
    /**
     * 这里指的是配网token
     */
    private String token;
    /**
     * Stays -1 unless setTimeOut is called; no range is enforced, so zero or negative values are
     * kept as given.
     */
    private long timeOut = -1;

    public String getHotspotSsid() {
        return hotspotSsid;
    }

    public APConfigBuilder setHotspotSsid(String hotspotSsid) {
        this.hotspotSsid = hotspotSsid;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public APConfigBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    @Deprecated
    public String getConnectDevice() {
        return connectDevice;
    }

    @Deprecated
    public APConfigBuilder setConnectDevice(String connectDevice) {
        this.connectDevice = connectDevice;
        return this;
    }

    public String getTargetSSID() {
        return targetSSID;
    }

    public APConfigBuilder setTargetSSID(String targetSSID) {
        this.targetSSID = targetSSID;
        return this;
    }

    public String getTargetSSIDPasswd() {
        return targetSSIDPasswd;
    }


    public APConfigBuilder setTargetSSIDPasswd(String targetSSIDPasswd) {
        this.targetSSIDPasswd = targetSSIDPasswd;
        return this;
    }

    public IApConnectListener getApConnectListener() {
        return mINewApConnectListener;
    }

    public APConfigBuilder setApConnectListener(IApConnectListener newApConnectListener) {
        mINewApConnectListener = newApConnectListener;
        return this;
    }

    @Deprecated
    public WifiSecurityEnum getSecurityType() {
        return securityType;
    }

    @Deprecated
    public APConfigBuilder setSecurityType(WifiSecurityEnum securityType) {
        this.securityType = securityType;
        return this;
    }

    /**
     * Creates an ApConfig from this builder. AppMethodBeat.o runs on both paths, including just
     * before the throw, so every AppMethodBeat.i(29915) is closed with the same id.
     */
    public ApConfig build() {
        AppMethodBeat.i(29915);
        // TextUtils.isEmpty is true for null and for the empty string, so an unset SSID fails
        // here, while a string of one space passes.
        if (TextUtils.isEmpty(targetSSID)) {
            IllegalArgumentException e = new IllegalArgumentException("Illegal bssid");
            AppMethodBeat.o(29915);
            throw e;
        } else {
            // The builder itself, not a copy of its fields, is passed to the constructor.
            ApConfig apConfig = new ApConfig(this);
            AppMethodBeat.o(29915);
            return apConfig;
        }
    }

    /**
     * Stored as given; neither build method checks it, so a null token is accepted.
     */
    public APConfigBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public APConfigBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    /**
     * Same SSID check and paired tracing as build, with its own id 29916, producing an ApConfigUDP
     * instead.
     */
    public ApConfigUDP buildUDP() {
        AppMethodBeat.i(29916);
        if (TextUtils.isEmpty(targetSSID)) {
            IllegalArgumentException e = new IllegalArgumentException("Illegal bssid");
            AppMethodBeat.o(29916);
            throw e;
        } else {
            ApConfigUDP apConfigUDP = new ApConfigUDP(this);
            AppMethodBeat.o(29916);
            return apConfigUDP;
        }
    }

    public String getToken() {
        return token;
    }

    public long getTimeOut() {
        return timeOut;
    }
}
