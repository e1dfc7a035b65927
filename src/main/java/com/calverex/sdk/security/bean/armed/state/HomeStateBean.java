/*
 * State bean for a home with countdowns, arming mode, gateway ids, alarm flag and online state.
 * Three fields take their values from differently named JSON keys through fastjson's JSONField.
 */
package com.calverex.sdk.security.bean.armed.state;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.sdk.security.enums.ModeType;

import java.util.List;

/**
 * 正常离线下的状态
 */
public class HomeStateBean extends HomeBaseStateBean {
    /**
     * 报警剩余时间
     */
    private long alarmCountdown;
    /**
     * 布防剩余时间
     */
    @JSONField(name = "enterTime")
    private long armedCountdown;
    /**
     * 布防模式类型
     */
    @JSONField(name = "mode")
    private ModeType armedMode;
    /**
     * 网关列表 id
     */
    private List<String> gatewayList;
    /**
     * 是否报警中
     */
    @JSONField(name = "alarmState")
    private boolean isAlarming;

    /**
     * 在线状态
     */
    private int onlineState;

    public long getAlarmCountdown() {
        return alarmCountdown;
    }

    /**
     * Deserialized from the JSON key enterTime through the field's JSONField name, not from a key
     * named armedCountdown.
     */
    public long getArmedCountdown() {
        return armedCountdown;
    }

    /**
     * Filled from the JSON key mode and held as the ModeType enum rather than as a string.
     */
    public ModeType getArmedMode() {
        return armedMode;
    }

    public List<String> getGatewayList() {
        return gatewayList;
    }

    /**
     * onlineState is a plain int that reads 0 until set.
     */
    public int getOnlineState() {
        return onlineState;
    }

    /**
     * Read from the JSON key alarmState into a boolean that stays false until set.
     */
    public boolean isAlarming() {
        return isAlarming;
    }

    public void setAlarmCountdown(long alarmCountdown) {
        this.alarmCountdown = alarmCountdown;
    }

    public void setArmedCountdown(long armedCountdown) {
        this.armedCountdown = armedCountdown;
    }

    public void setArmedMode(ModeType armedMode) {
        this.armedMode = armedMode;
    }

    public void setGatewayList(List<String> gatewayList) {
        this.gatewayList = gatewayList;
    }

    public void setIsAlarming(boolean isAlarming) {
        this.isAlarming = isAlarming;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }
}
