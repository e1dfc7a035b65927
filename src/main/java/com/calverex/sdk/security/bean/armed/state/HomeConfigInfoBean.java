/*
 * Plain data holder for a home's arming configuration: alarm and arming countdowns, alarm flags,
 * per-mode delay times and the home's mode, with paired getters and setters and no logic linking
 * the fields. It carries the androidx Keep annotation, so code shrinking leaves the class and its
 * members under their own names.
 */
package com.calverex.sdk.security.bean.armed.state;

import androidx.annotation.Keep;

import com.calverex.sdk.security.bean.setting.HomeDelayTimeBean;
import com.calverex.sdk.security.enums.ModeType;

import java.util.List;

/**
 * 家庭配置信息
 */
@Keep
public class HomeConfigInfoBean {
    /**
     * 告警持续时间
     */
    private long alarmCountDown;
    /**
     * 告警状态
     */
    private int alarmState;
    /**
     * 声音告警开关
     */
    private int alarmVoice;
    /**
     * 所有的布防模式布防延迟时间
     */
    private List<HomeDelayTimeBean> allDelayTime;
    /**
     * 布防倒计时
     */
    private long armCountDown;
    private String armSwitch;
    /**
     * 延时出防
     */
    private int enterTime;
    private String homeId;
    /**
     * The int fields here start at 0, so a payload that omits one cannot be told apart from one
     * that sends 0.
     */
    private int initZone;
    /**
     * mode holds the mode as a string and modeType holds it as an enum. The setters write each one
     * separately, so the two can disagree unless the caller sets both.
     */
    private String mode;
    private ModeType modeType;
    private int protectHome;

    public long getAlarmCountDown() {
        return alarmCountDown;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public int getAlarmVoice() {
        return alarmVoice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * bean. It is null until setAllDelayTime runs.
     */
    public List<HomeDelayTimeBean> getAllDelayTime() {
        return allDelayTime;
    }

    public long getArmCountDown() {
        return armCountDown;
    }

    public String getArmSwitch() {
        return armSwitch;
    }

    public int getEnterTime() {
        return enterTime;
    }

    public String getHomeId() {
        return homeId;
    }

    public int getInitZone() {
        return initZone;
    }

    public String getMode() {
        return mode;
    }

    public ModeType getModeType() {
        return modeType;
    }

    public int getProtectHome() {
        return protectHome;
    }

    public void setAlarmCountDown(long alarmCountDown) {
        this.alarmCountDown = alarmCountDown;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public void setAlarmVoice(int alarmVoice) {
        this.alarmVoice = alarmVoice;
    }

    public void setAllDelayTime(List<HomeDelayTimeBean> allDelayTime) {
        this.allDelayTime = allDelayTime;
    }

    public void setArmCountDown(long armCountDown) {
        this.armCountDown = armCountDown;
    }

    public void setArmSwitch(String armSwitch) {
        this.armSwitch = armSwitch;
    }

    public void setEnterTime(int enterTime) {
        this.enterTime = enterTime;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setInitZone(int initZone) {
        this.initZone = initZone;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModeType(ModeType modeType) {
        this.modeType = modeType;
    }

    public void setProtectHome(int protectHome) {
        this.protectHome = protectHome;
    }
}
