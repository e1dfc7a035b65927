package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.push.MQCompensationBean;

/**
 * The older push interface: the push messages that come again over MQTT go to the listener.
 */
public interface ITuyaPush {
    void registerMQPushListener(ITuyaGetBeanCallback<MQCompensationBean> callback);
}
