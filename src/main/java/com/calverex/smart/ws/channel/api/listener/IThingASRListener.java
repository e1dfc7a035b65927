package com.calverex.smart.ws.channel.api.listener;

/** Hears an IThingASRManager: each recognised text (isFinal on the last one) and each failure. */
public interface IThingASRListener {
    void onDetected(String text, boolean isFinal);

    void onFailure(String errorCode, String errorMessage);
}
