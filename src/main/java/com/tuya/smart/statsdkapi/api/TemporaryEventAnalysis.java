package com.tuya.smart.statsdkapi.api;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

@Keep
public interface TemporaryEventAnalysis {

    /**
     * Reports a temporary event.
     * @param eventCode eventCode
     * @param eventModel eventModel
     * @param extraInfo Map
     * @param tipType tipType
     * @param callBack callBack
     */
    void temporaryEvent(String eventCode, String eventModel, Map<String, Object> extraInfo, int tipType, ITemporaryCallBack callBack);


    /**
     * Like temporaryEvent, but without extra info or a tip type.
     */
    void pushTemporaryEvent(String eventCode, String eventModel, ITemporaryCallBack callBack);
}
