/*
 * Gathers the Wi-Fi SSID and password, home token, context, camera listener and timeout used to
 * activate a camera. Each setter returns this for chaining. Nothing is validated, so fields that
 * are never set stay null. The timeout is held in milliseconds: the default is 100 * 1000, and
 * setTimeOut takes seconds and multiplies by 1000.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ISyteNoCameraActivatorListener;

public class TuyaCameraActivatorBuilder {
    private Context                         mContext;                         // 上下文
    private String                          ssid;                             // 需要连接的Wi-Fi SSID
    private String                          password;                         // 需要连接的Wi-Fi SSID的密码
    private String                          token;                            // 添加设备的家庭的Token
    /**
     * Uses the camera-specific listener type rather than ISyteNoActivatorListener.
     */
    private ISyteNoCameraActivatorListener mListener;
    /**
     * Default is 100000 ms. Replacing it through setTimeOut requires seconds, not milliseconds.
     */
    private long                            timeOut              = 100 * 1000; // 配网超时时间，单位ms

    public Context getContext() {
        return mContext;
    }

    public ISyteNoCameraActivatorListener getListener() {
        return mListener;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getToken() {
        return token;
    }

    public TuyaCameraActivatorBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public TuyaCameraActivatorBuilder setListener(ISyteNoCameraActivatorListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public TuyaCameraActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public TuyaCameraActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public TuyaCameraActivatorBuilder setTimeOut(long timeOut) {
        // Converts seconds to milliseconds: setTimeOut(60) stores 60000. A caller that passes
        // milliseconds gets them scaled a second time, so 100000 becomes 100000000.
        this.timeOut = timeOut * 1000;
        return this;
    }

    public TuyaCameraActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }
}
