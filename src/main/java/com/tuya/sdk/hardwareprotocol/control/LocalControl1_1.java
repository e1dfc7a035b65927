/*
 * Builds a version 1.1 frame the same way as 1.0: the base JSON request is encrypted with the
 * local key by LocalUtils and then passed to onSuccess.
 */
package com.tuya.sdk.hardwareprotocol.control;

import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.tuya.sdk.hardwareprotocol.utils.LocalUtils;

/**
 * 控制或上报数据
 */
@SuppressWarnings("unchecked")
public class LocalControl1_1 extends LocalControl {


    LocalControl1_1(TuyaLocalControlParseBuilder mBuilder) {
        super(mBuilder);

    }

    @Override
    public void excute(ITuyaHardwareCallback<HRequest> callback) {
        // A null callback skips building and encryption entirely, and onError is never called
        // here.
        if (callback != null) {
            callback.onSuccess(LocalUtils.encryptRequestWithLocalKey(buildRequest(), localKey));
        }
    }

}
