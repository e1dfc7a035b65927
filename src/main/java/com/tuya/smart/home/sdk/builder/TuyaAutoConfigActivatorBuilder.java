/*
 * Collects the inputs for an auto-config activation: a home token, a context, a list of device
 * ids, a listener and a timeout. Each setter returns this so calls can chain, and getters return
 * the fields as stored, with nothing checked. Unlike the camera, gateway and QR builders,
 * setTimeOut stores its argument unchanged and the default is 100 rather than 100 * 1000.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

import java.util.List;

public class TuyaAutoConfigActivatorBuilder {
    private String token;
    private Context context;
    /**
     * The list reference passed to setDevIds is kept as is, not copied.
     */
    private List<String> devIds;
    private ISyteNoActivatorListener mListener;
    /**
     * Default is 100 with no scaling: setTimeOut(30) leaves 30 here, where the camera builder
     * would store 30000.
     */
    private long    timeOut              = 100;

    public Context getContext() {
        return context;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public ISyteNoActivatorListener getListener() {
        return mListener;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getToken() {
        return token;
    }

    public TuyaAutoConfigActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public TuyaAutoConfigActivatorBuilder setDevIds(List<String> devIds) {
        this.devIds = devIds;
        return this;
    }

    public TuyaAutoConfigActivatorBuilder setListener(ISyteNoActivatorListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public TuyaAutoConfigActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaAutoConfigActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }
}
