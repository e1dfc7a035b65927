/*
 * No-op implementation of ThingSecurityModeListener in which every callback has an empty body.
 * This covers device-list refresh hints, alarm and cancel events, online-state and gateway
 * changes, arm abilities, mode entry and armed-device results. A subclass can override only the
 * events it handles, and every other callback is silently ignored. Nothing here keeps state, so
 * calls may arrive in any order without effect.
 */
package com.calverex.security.arm.plugin.api.impl;

import com.calverex.sdk.security.bean.armed.state.HomeBaseStateBean;
import com.calverex.sdk.security.enums.ModeType;
import com.calverex.sdk.security.enums.SDKErrorCode;
import com.calverex.sdk.security.listener.ThingSecurityModeListener;

import java.util.List;

public class ThingSecurityModeListenerWrapper implements ThingSecurityModeListener {

    @Override
    public void shouldUpdateAbnormalDevices() {

    }

    @Override
    public void shouldUpdateIrregularDevices() {

    }

    @Override
    public void shouldUpdateAlarmDetailInfo() {

    }

    /**
     * 首页设备在线状态发生变化时
     *
     * @param isOnline 首页在线状态
     */
    @Override
    public void homeOnlineStateDidChange(boolean isOnline) {

    }

    /**
     * Alarm
     * */
    @Override
    public void homeWillAlarm(long delay) {

    }

    @Override
    public void homeDidAlarm() {

    }

    @Override
    public void homeDidCancelAlarm() {

    }

    @Override
    public void alarmVoiceDidChanged(boolean isOpen) {

    }

    @Override
    public void hasSecurityGatewayOnlineState(int onlineState) {

    }

    @Override
    public void homeStateBean(HomeBaseStateBean stateBean) {

    }

    /**
     * 操作出错
     *
     * @param errorCode 错误码
     * @param errorMsg  错误描述
     */
    @Override
    public void operationError(SDKErrorCode errorCode, String errorMsg) {

    }

    @Override
    public void hasArmAbility(List<String> armAbilityList) {

    }

    @Override
    public void homeDidEnterMode(ModeType modeType, long delay) {

    }

    /**
     * devicesIds arrives as a single String rather than a List as in hasArmAbility, so an override
     * must split it itself if it needs separate ids.
     */
    @Override
    public void onArmedDeviceResult(ModeType modeType, String devicesIds, boolean success, boolean exitHome) {

    }
}
