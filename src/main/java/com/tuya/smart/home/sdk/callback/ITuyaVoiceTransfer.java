/*
 * Manages callbacks for SpeechTTSBean results: they are registered through subscribeServer and
 * removed through unSubscribeServer, alongside onConnect and onDestroy lifecycle hooks.
 */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.SpeechTTSBean;

public interface ITuyaVoiceTransfer {
    void subscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback);

    void unSubscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback);

    void onConnect();

    void onDestroy();
}
