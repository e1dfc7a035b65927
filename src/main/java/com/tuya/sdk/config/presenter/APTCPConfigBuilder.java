/*
 * Gathers the inputs for a gateway configuration through chained setters that each return this
 * builder: context, gateway listener, token, timeout and device id. It then passes the builder
 * itself to ApConfigTCP. Unlike APConfigBuilder, nothing is validated, so any field may still be
 * null when built.
 */
package com.tuya.sdk.config.presenter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.home.sdk.api.config.IGwConfigListener;

/**
 *  AP配置所需要数据
 */
public class APTCPConfigBuilder {

    private Context mContext;

    private IGwConfigListener iGwConfigListener;
    /**
     * 这里指的是配网token
     */
    private String token;
    /**
     * Defaults to -1 until setTimeOut is called.
     */
    private long timeOut = -1;
    private String devId;

    public Context getContext() {
        return mContext;
    }

    public APTCPConfigBuilder setContext(Context context) {
        mContext = context;
        return this;
    }


    public APTCPConfigBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public APTCPConfigBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    /**
     * Returns an ApConfigTCP built from this builder with no checks; the AppMethodBeat.i/o pair
     * with id 29766 brackets the constructor call.
     */
    public ApConfigTCP buildUDP() {
        AppMethodBeat.i(29766);
        ApConfigTCP apConfigUDP = new ApConfigTCP(this);
        AppMethodBeat.o(29766);
        return apConfigUDP;
    }

    public String getToken() {
        return token;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Stored as given, with no null or empty check.
     */
    public APTCPConfigBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public IGwConfigListener getiGwConfigListener() {
        return iGwConfigListener;
    }

    public APTCPConfigBuilder setiGwConfigListener(IGwConfigListener iGwConfigListener) {
        this.iGwConfigListener = iGwConfigListener;
        return this;
    }
}
