/*
 * Declares the asynchronous mode-setting operations: reading delay dates, saving and reading delay
 * times, and saving and reading the devices for each mode. Every method except getDelayDates is
 * keyed by a geoHomeId String, and each result comes back through a callback.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.sdk.security.bean.setting.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.calverex.sdk.security.bean.setting.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;

import java.util.ArrayList;

public interface ITuyaSecurityModeSetting {
    /**
     * Unlike the other methods here, this one takes no geoHomeId.
     */
    void getDelayDates(ITuyaResultCallback<ArrayList<DelayDateBean>> callback);

    /**
     * Both delay values are plain ints with no range stated here; getDelayTime later returns them
     * in a DelayTimeBean with enableDelayTime and alarmDelayTime fields.
     */
    void saveDelayTime(String geoHomeId, int delayTime, int disarmedDelayTime, ITuyaResultCallback<Boolean> callback);

    void getDelayTime(String geoHomeId, ITuyaResultCallback<DelayTimeBean> callback);

    void saveModeSetting(String geoHomeId, ArrayList<SaveModeSettingBean> array, ITuyaResultCallback<Boolean> callback);

    void getModeDevices(String geoHomeId, ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> callback);
}
