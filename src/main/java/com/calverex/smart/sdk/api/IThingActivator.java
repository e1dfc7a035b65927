package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.bean.WiFiInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;

import java.util.List;

/**
 * One Wi-Fi pairing of the pairing SDK (the older ITuyaActivator's start, stop and destroy), which
 * can also resume a paused AP pairing with other Wi-Fi values and ask the device for the networks
 * it sees.
 */
public interface IThingActivator extends ITuyaActivator {

    void resumeAPConfigWifi(ApHandlerBean bean);

    void queryWifiList(ApHandlerBean bean, IThingResultCallback<List<WiFiInfoBean>> callback);
}
