package com.tuya.sdk.hardwareprotocol.resp;

import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;
import com.tuya.sdk.hardwareprotocol.config.HardwareErrorCode;

/**
 * A gateway reply parser of one protocol version: reads the reply from the builder and hands the
 * data points, or an error when there are none, to the callback.
 */
public abstract class LocalResp {

    protected final TuyaLocalRespParseBuilder mBuilder;
    protected IDevTransferRespCallback mCallback;

    LocalResp(TuyaLocalRespParseBuilder builder) {
        this.mBuilder = builder;
    }

    public void parseData(IDevTransferRespCallback callback) {
        this.mCallback = callback;
    }

    protected void result(HDpResponse hDpResponse) {
        if (mCallback == null) {
            return;
        }
        if (hDpResponse != null) {
            mCallback.onSuccess(hDpResponse);
        } else {
            mCallback.onError(HardwareErrorCode.DEV_PUBLISH_ERROR, "PARSE RESPONSE FAILED");
        }
    }
}
