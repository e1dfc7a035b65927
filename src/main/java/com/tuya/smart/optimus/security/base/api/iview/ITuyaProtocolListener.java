package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult;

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
