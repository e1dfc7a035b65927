/*
 * Handles responses whose first 15 bytes form a header. The first three bytes are read as a
 * version string, and two integers are read at offsets 7 and 11. Unless the transfer reports that
 * pair as already handled for the device, the bytes after the header are parsed as JSON and handed
 * to the callback with the payload's protocol field.
 */
package com.tuya.sdk.hardwareprotocol.resp;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.ResponseSRBean3_2;
import com.calverex.smart.android.common.utils.ByteUtils;
import com.calverex.smart.android.common.utils.L;

import java.io.UnsupportedEncodingException;

public class LocalResp3_4 extends LocalResp {

    private static final String TAG = "LocalResp3_4";

    LocalResp3_4(TuyaLocalRespParseBuilder builder) {
        super(builder);
    }

    @Override
    public void parseData(IDevTransferRespCallback callback) {
        super.parseData(callback);


        ResponseSRBean3_2 sRBean = getVersionAndSR(mBuilder.getData());
        // Returning here skips the callback entirely; with no transfer set, every response goes on
        // to be delivered.
        if (mBuilder.getTransfer() != null && mBuilder.getTransfer().isDataUpdated(mBuilder.getDevId(), sRBean.getS(), sRBean.getO())) {
            L.d(TAG,"Data is Updated");
            return;
        }
        // the JSON payload starts after the 15-byte header
        byte[] respData = new byte[mBuilder.getData().length - 15];
        System.arraycopy(mBuilder.getData(), 15, respData, 0, respData.length);
        final JSONObject jsonObject = JSONObject.parseObject(new String(respData));
        // getInteger yields null when the key is absent, so the callback may receive a null
        // protocol.
        Integer protocol = jsonObject.getInteger("protocol");
        if(callback != null) {
            callback.onSuccess(mBuilder.getDevId(), protocol, jsonObject);
        }


    }

    private static ResponseSRBean3_2 getVersionAndSR(byte[] result) {
        ResponseSRBean3_2 bean = new ResponseSRBean3_2();
        bean.setS(ByteUtils.bytesToInt2(result, 7));
        bean.setO(ByteUtils.bytesToInt2(result, 11));
        String version;
        byte[] versionBytes = new byte[3];
        System.arraycopy(result, 0, versionBytes, 0, versionBytes.length);
        try {
            version = new String(versionBytes, "UTF-8");
            bean.setVersion(version);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
