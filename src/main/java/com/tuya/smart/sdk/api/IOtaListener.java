/*
 * Over-the-air update events, each tagged with an int type; a failure comes either as a plain
 * message or, through onFailureWithText, as an error bean.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

public interface IOtaListener {

    void onSuccess(int type);

    void onProgress(int type, int progress);

    void onFailure(int type, String code, String error);

    void onFailureWithText(int type, String code, OTAErrorMessageBean bean);

    void onTimeout(int type);

    void onStatusChanged(int type, int status);
}
