package com.tuya.smart.optimus.security.base.api.iview;

import com.calverex.sdk.security.bean.mqtt.AlarmResult;
import com.calverex.sdk.security.bean.mqtt.CountDownResult;
import com.calverex.sdk.security.bean.mqtt.HomeOnlineResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult;
import com.calverex.sdk.security.bean.mqtt.PreModeResult;
import com.calverex.sdk.security.bean.mqtt.RealModeResult;

/**
 * Every method is abstract, so an implementer must supply all of them, even the ones it ignores.
 */
public interface ITuyaProtocolListener {
    // receive the ignore state changed
    void onIgnoreNotice();

    // receive the bypass state changed
    void onBypassNotice();

    // receive the arm mode changed
    void onModeNotice();

    // receive mode switch countdown
    void onCountDown(CountDownResult result);

    // receive an alarm
    void onAlarm(AlarmResult result);

    /**
     * Called with the same result type as onAlarm and onNewAlarm.
     */
    void onAlarmUpdate(AlarmResult result);

    // receive a new alarm
    void onNewAlarm(AlarmResult result);

    // home gateway online and offline
    void onHomeOnline(HomeOnlineResult result);

    // receive the normal state of the dp
    void onNormal(NormalResult result);

    /**
     * Gets the notice sent before a mode switch, which comes ahead of onRealMode.
     */
    void onPreMode(PreModeResult result);

    void onRealMode(RealModeResult result);
}
