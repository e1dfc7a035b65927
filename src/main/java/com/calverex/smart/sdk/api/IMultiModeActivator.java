package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.api.WiFiInfo;
import com.calverex.smart.android.ble.bean.QueryWifiSetting;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.ResumeActivatorBean;

import java.util.List;

/**
 * One multi-mode activation run is identified by its uuid.
 */
public interface IMultiModeActivator {

    void startActivator(MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener);

    /**
     * Starts activation over Bluetooth only.
     */
    void startBleActivator(MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener);

    /**
     * Reports through IResultCallback, not the activator listener.
     */
    void changeZigBeeSubToOldModel(MultiModeActivatorBean multiModeActivatorBean, IResultCallback resultCallback);

    void startWifiEnable(MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener);

    /**
     * Stops the run started for this uuid.
     */
    void stopActivator(String uuid);

    /** Goes on with the paused pairing of the bean's device; whether one was paused. */
    boolean resumeActivator(ResumeActivatorBean resumeActivatorBean);

    /** The Wi-Fi networks that the found device (the setting's uuid) hears, asked of the device. */
    void queryWifiListForDeviceScan(QueryWifiSetting setting, IThingResultCallback<List<WiFiInfo>> callback);

}
