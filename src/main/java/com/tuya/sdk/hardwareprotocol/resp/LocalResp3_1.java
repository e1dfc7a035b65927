package com.tuya.sdk.hardwareprotocol.resp;

import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.tuya.sdk.hardwareprotocol.utils.LocalUtils;

/**
 * A 3.1 (and 1.1) reply, as LocalControl3_1 frames a request: the version, a 16-character
 * signature, then the data points encrypted with the local key in Base64.
 */
public class LocalResp3_1 extends LocalResp {

    private static final int HEAD_LENGTH = 3 + 16;

    LocalResp3_1(TuyaLocalRespParseBuilder builder) {
        super(builder);
    }

    @Override
    public void parseData(IDevTransferRespCallback callback) {
        super.parseData(callback);
        String data = new String(mBuilder.getData());
        if (data.length() <= HEAD_LENGTH) {
            result(null);
            return;
        }
        result(LocalUtils.decryptControlBeanWithLocalKey2_0(data.substring(HEAD_LENGTH), mBuilder.getLocalKey()));
    }
}
