/*
 * Declares asynchronous queries about the armed state of a home: its mode, its info bean, bypassed
 * and abnormal devices, and raw armed info. It also declares a call that triggers an SOS alarm of
 * a given type, and every result comes back through a callback.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.sdk.security.bean.armed.BypassDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.calverex.sdk.security.bean.HomeModeGetBean;

import java.util.ArrayList;

public interface ITuyaSecurityArmed {
    void getHomeMode(ITuyaResultCallback<HomeModeGetBean> callback);

    void triggerSosAlarm(SosAlarmType alarmType, ITuyaResultCallback<Boolean> callback);

    /**
     * Unlike the typed beans of the other methods, the result arrives as an unparsed String, and
     * its content depends on the scope argument.
     */
    void getArmedInfo(String scope, ITuyaResultCallback<String> callback);

    void getBypassDevices(ITuyaResultCallback<ArrayList<BypassDetailBean>> callback);

    void getAbnormalDevices(ITuyaResultCallback<ArrayList<DpAbnormalBean>> callback);

    void getHomeInfo(ITuyaResultCallback<HomeInfoBean> callBack);
}
