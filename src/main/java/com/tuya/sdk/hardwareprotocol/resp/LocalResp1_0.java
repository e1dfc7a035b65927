/*
 * Parses raw response bytes as JSON into an HDpResponse after the base parseData runs, then passes
 * the bean to result.
 */
package com.tuya.sdk.hardwareprotocol.resp;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;

public class LocalResp1_0 extends LocalResp {

    LocalResp1_0 (TuyaLocalRespParseBuilder builder) {
        super(builder);
    }

    @Override
    public void parseData(IDevTransferRespCallback callback) {
        super.parseData(callback);
        HDpResponse hDpResponse = JSONObject.parseObject(mBuilder.getData(), HDpResponse.class);
        // A failed or empty parse still calls result, with null, so result runs once either way.
        if (hDpResponse != null) {
            result(hDpResponse);
        } else {
            result(null);
        }
    }
}
