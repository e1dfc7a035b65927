package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

/**
 * Wi-Fi设备配网参数配置类
 * 设置设备配网所需要的密码，SSID，设备所属家庭的TOKEN、设备表示和监听等信息。
 */
public class ActivatorBuilder {
    private Context mContext;                           // 上下文
    private ActivatorModelEnum mModel;                  // 设备配网模式
    private String ssid;                                // 需要连接的Wi-Fi SSID
    private String password;                            // 需要连接的Wi-Fi SSID的密码
    private String token;                               // 添加设备的家庭的Token
    private ISyteNoActivatorListener mListener;      // 配网状态监听
    /**
     * Stored in milliseconds. The default is 100 s.
     */
    private long timeOut = 100 * 1000;                    // 配网超时时间，单位ms，默认是100s
    /**
     * This field is used for AP mode. Other modes may leave it null.
     */
    private String hotspotSsid;                         // 设备AP模式下的热点名称前缀
    /**
     * The device's security settings that an AP pairing hands on with the Wi-Fi values.
     */
    private String securityConfig;

    /**
     * 要激活的设备配网模式
     *
     * @return 配网类型
     */
    public ActivatorModelEnum getActivatorModel() {
        return mModel;
    }

    /**
     * 上下文
     *
     * @return 上下文字段
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 设备AP模式下的热点名称前缀
     *
     * @return SSID
     */
    public String getHotspotSsid() {
        return hotspotSsid;
    }

    /**
     * 配网监听
     *
     * @return mListener
     */
    public ISyteNoActivatorListener getListener() {
        return mListener;
    }

    /**
     * 当前WIFI的密码
     *
     * @return 当前WIFI的密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 当前WIFI的SSID
     *
     * @return 当前WIFI的SSID
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * 配网超时时间
     *
     * @return 毫秒值
     */
    public long getTimeOut() {
        return timeOut;
    }

    /**
     * 添加设备的家庭的Token
     *
     * @return token字段
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置设备配网模式
     *
     * @param model com.tuya.smart.sdk.enums.ActivatorModelEnum
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setActivatorModel(ActivatorModelEnum model) {
        mModel = model;
        return this;
    }

    /**
     * 设置上下文
     *
     * @param context Context
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    /**
     * 设置设备AP的热点名称前缀
     *
     * @param hotspotSsid 前缀名称
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setHotspotSsid(String hotspotSsid) {
        this.hotspotSsid = hotspotSsid;
        return this;
    }

    /**
     * 设置配网状态监听
     *
     * @param listener ISyteNoActivatorListener
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setListener(ISyteNoActivatorListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 设置当前的WIFI密码
     *
     * @param password 密码
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * 设置当前的WIFI SSID
     *
     * @param ssid WIFI SSID
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * 设置超时时间
     *
     * @param timeOut 超时时间，单位s
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setTimeOut(long timeOut) {
        // Very large inputs overflow the long when multiplied.
        this.timeOut = timeOut * 1000;
        return this;
    }

    /**
     * 设置添加设备的家庭的Token
     *
     * @param token 添加设备的家庭的Token
     * @return ActivatorBuilder
     */
    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSecurityConfig() {
        return securityConfig;
    }

    public ActivatorBuilder setSecurityConfig(String securityConfig) {
        this.securityConfig = securityConfig;
        return this;
    }
}
