/*
 * Bundles the context, home id, device uuid, listener and timeout used for QR-code activation,
 * with setters that return this so calls chain. setTimeOut multiplies seconds by 1000, so
 * setTimeOut(120) leaves getTimeOut at 120000, in line with the 100 * 1000 ms default.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

public class TuyaQRCodeActivatorBuilder {
    private Context                          mContext;                         // 上下文
    /**
     * This primitive starts at 0 when never set, whereas GroupCreateBuilder defaults its home id
     * to -1.
     */
    private long homeId;                             // 家庭的Id
    private String uuid;
    private long                            timeOut              = 100 * 1000; // 配网超时时间，单位ms
    private ISyteNoActivatorListener      mListener;

    public Context getContext() {
        return mContext;
    }

    public long getHomeId() {
        return homeId;
    }

    public ISyteNoActivatorListener getListener() {
        return mListener;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getUuid() {
        return uuid;
    }

    public TuyaQRCodeActivatorBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setListener(ISyteNoActivatorListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut * 1000;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
