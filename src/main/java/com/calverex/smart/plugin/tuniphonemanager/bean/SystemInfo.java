/*
 * Flat response bean describing device state: appearance and orientation, language, clock format
 * and time zone, radio and location switches, per-feature permission grants, window and screen
 * metrics, hardware identity and a SafeArea. Every field is public and marked @NonNull. Only
 * theme, deviceOrientation, isSupportPinShortcut and deviceType get values here; all others start
 * as null until the code that builds the response fills them in. isSupportPinShortcut is the only
 * primitive field, so it can never be null.
 */
package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

public class SystemInfo {

    /**
     * 系统主题，默认是`light`。
     */
    @NonNull
    public String theme = "light";

    @NonNull
    public String language;

    /**
     * 系统时间是否是24小时制
     */
    @NonNull
    public Boolean is24Hour;

    /**
     * 蓝牙是否已打开
     */
    @NonNull
    public Boolean bluetoothEnabled;

    /**
     * 系统配置的时区
     */
    @NonNull
    public String timezoneId;

    /**
     * Like language, it has no initial value, and it reads as null until it is assigned.
     */
    @NonNull
    public String deviceLevel;

    /**
     * 设备方向
     */
    @NonNull
    public String deviceOrientation = "portrait";

    /**
     * 是否支持桌面图标快捷方式
     */
    @NonNull
    public boolean isSupportPinShortcut = true;

    /**
     * 设备类型
     */
    @NonNull
    public String deviceType = "";

    /**
     * 客户端平台
     */
    @NonNull
    public String platform;

    /**
     * 可使用窗口宽度
     */
    @NonNull
    public Integer useableWindowWidth;

    /**
     * 可使用窗口高度
     */
    @NonNull
    public Integer useableWindowHeight;

    /**
     * 窗口宽度
     */
    @NonNull
    public Integer windowWidth;

    /**
     * 窗口高度
     */
    @NonNull
    public Integer windowHeight;

    /**
     * 状态栏的高度
     */
    @NonNull
    public Integer statusBarHeight;

    /**
     * 设备像素比
     */
    @NonNull
    public Float pixelRatio;

    /**
     * 屏幕宽度
     */
    @NonNull
    public Integer screenWidth;

    /**
     * 屏幕高度
     */
    @NonNull
    public Integer screenHeight;

    /**
     * 操作系统版本。
     */
    @NonNull
    public String system;

    /**
     * 设备品牌
     */
    @NonNull
    public String brand;

    /**
     * 设备型号
     */
    @NonNull
    public String model;

    /**
     * WIFI是否已打开
     */
    @NonNull
    public Boolean wifiEnabled;

    /**
     * 地理位置的系统开关
     */
    @NonNull
    public Boolean locationEnabled;

    /**
     * 地理位置授权状态
     */
    @NonNull
    public Boolean locationAuthorized;

    /**
     * 麦克风授权状态
     */
    @NonNull
    public Boolean microphoneAuthorized;

    /**
     * 摄像头授权状态
     */
    @NonNull
    public Boolean cameraAuthorized;

    /**
     * 通知授权状态
     */
    @NonNull
    public Boolean notificationAuthorized;

    /**
     * 通知声音开启状态
     */
    @NonNull
    public Boolean notificationSoundAuthorized;

    /**
     * 通知提醒开启状态
     */
    @NonNull
    public Boolean notificationAlertAuthorized;

    /**
     * 通知标记开启状态
     */
    @NonNull
    public Boolean notificationBadgeAuthorized;

    /**
     * 相册授权状态
     */
    @NonNull
    public Boolean albumAuthorized;

    /**
     * 安全区域
     */
    @NonNull
    public SafeArea safeArea;

}
