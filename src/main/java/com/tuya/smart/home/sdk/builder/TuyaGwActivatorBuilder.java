/*
 * Holds the gateway activation inputs: a context, an HgwBean for the gateway, the home token, a
 * listener and a timeout, all set through chained setters. The default timeout is 100 * 1000 ms,
 * and setTimeOut converts its seconds argument the same way. getTimeOut therefore returns
 * milliseconds, provided callers pass seconds.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

public class TuyaGwActivatorBuilder {
    private Context mContext;                           // 上下文
    /**
     * Stored as the same reference given to setHgwBean.
     */
    private HgwBean hgwBean;
    private String token;                                 // 添加设备的家庭的Token
    private ISyteNoActivatorListener mListener;      // 配网状态监听
    private long                         timeOut       = 100 * 1000; // 配网超时时间，单位ms

    public Context getContext() {
        return mContext;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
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

    public TuyaGwActivatorBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public TuyaGwActivatorBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public TuyaGwActivatorBuilder setListener(ISyteNoActivatorListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public TuyaGwActivatorBuilder setTimeOut(long timeOut) {
        // Seconds become milliseconds: setTimeOut(45) stores 45000.
        this.timeOut = timeOut * 1000;
        return this;
    }

    public TuyaGwActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }
}
