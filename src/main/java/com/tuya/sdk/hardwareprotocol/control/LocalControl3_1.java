/*
 * Builds a version 3.1 frame. The base JSON request is encrypted with LocalUtils' 2_0 routine, the
 * encrypted payload is signed, and lpv and the signature are put in front of it. If signing fails,
 * the callback gets onError instead of onSuccess.
 */
package com.tuya.sdk.hardwareprotocol.control;

import android.text.TextUtils;

import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.tuya.sdk.hardwareprotocol.config.HardwareErrorCode;
import com.tuya.sdk.hardwareprotocol.utils.LocalUtils;
import com.calverex.smart.android.common.utils.ByteUtils;

/**
 * 加密并签名
 */
public class LocalControl3_1 extends LocalControl {



    LocalControl3_1(TuyaLocalControlParseBuilder mBuilder) {
        super(mBuilder);
    }

    @Override
    public void excute(ITuyaHardwareCallback<HRequest> callback) {
        /* encryption */
        HRequest hRequest = LocalUtils.encryptRequestWithLocalKey2_0(buildRequest(), localKey);
        /* signature */
        String signture = LocalUtils.generateIntranetSignature2_0(lpv,
                new String(hRequest.getData()), localKey);
        // An empty or null signature aborts with DEV_PUBLISH_ERROR, and the encryption work
        // already done is discarded.
        if (TextUtils.isEmpty(signture)) {
            if (callback != null) {
                callback.onError(HardwareErrorCode.DEV_PUBLISH_ERROR, "SIGNTURE NOT EQUALS");
            }
            return;
        }
        // Signing must happen before this line, because the signature is computed from the
        // encrypted bytes alone, not from the prefixed frame.
        hRequest.setData(ByteUtils.contact(lpv.getBytes(), signture.getBytes(),hRequest.getData()));
        if (callback != null) {
            callback.onSuccess(hRequest);
        }
    }
}
