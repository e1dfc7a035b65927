/*
 * Builds a version 1.0 frame: LocalUtils encrypts the base JSON request with the local key, and
 * the result goes to onSuccess.
 */
package com.tuya.sdk.hardwareprotocol.control;

import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.tuya.sdk.hardwareprotocol.utils.LocalUtils;

public class LocalControl1_0 extends LocalControl {


    LocalControl1_0(TuyaLocalControlParseBuilder mBuilder) {
        super(mBuilder);
    }

    @Override
    public void excute(ITuyaHardwareCallback<HRequest> callback) {
        // With a null callback, no request is built or encrypted.
        if (callback != null) {
            callback.onSuccess(LocalUtils.encryptRequestWithLocalKey(buildRequest(), localKey));
        }
    }
}
