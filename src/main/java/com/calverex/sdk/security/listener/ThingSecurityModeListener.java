package com.calverex.sdk.security.listener;

import com.calverex.sdk.security.bean.armed.state.HomeBaseStateBean;
import com.calverex.sdk.security.enums.ModeType;
import com.calverex.sdk.security.enums.SDKErrorCode;

import java.util.List;

/**
 * What the home-security SDK tells its listeners about one home: its mode and state, alarms,
 * devices that need a refresh, and errors.
 */
public interface ThingSecurityModeListener {

    void shouldUpdateAbnormalDevices();

    void shouldUpdateIrregularDevices();

    void shouldUpdateAlarmDetailInfo();

    void homeOnlineStateDidChange(boolean isOnline);

    void homeWillAlarm(long delay);

    void homeDidAlarm();

    void homeDidCancelAlarm();

    void alarmVoiceDidChanged(boolean isOpen);

    void hasSecurityGatewayOnlineState(int onlineState);

    void homeStateBean(HomeBaseStateBean stateBean);

    void operationError(SDKErrorCode errorCode, String errorMsg);

    void hasArmAbility(List<String> armAbilityList);

    void homeDidEnterMode(ModeType modeType, long delay);

    void onArmedDeviceResult(ModeType modeType, String devicesIds, boolean success, boolean exitHome);
}
