package com.tuya.sdk.hardwareprotocol.resp;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;
import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.ByteUtils;
import com.calverex.smart.android.common.utils.L;

/**
 * A 3.2 reply, as LocalControl3_2 frames a request: the version, a 4-byte signature, the sequence
 * (s) and the time (o), then the data points encrypted with the local key. A reply that the
 * filter has already seen is dropped.
 */
public class LocalResp3_2 extends LocalResp {

    private static final String TAG = "LocalResp3_2";
    private static final int HEAD_LENGTH = 15;

    LocalResp3_2(TuyaLocalRespParseBuilder builder) {
        super(builder);
    }

    @Override
    public void parseData(IDevTransferRespCallback callback) {
        super.parseData(callback);
        byte[] data = mBuilder.getData();
        if (data == null || data.length <= HEAD_LENGTH) {
            result(null);
            return;
        }
        int s = ByteUtils.bytesToInt2(data, 7);
        int o = ByteUtils.bytesToInt2(data, 11);
        if (mBuilder.getTransfer() != null && mBuilder.getTransfer().isDataUpdated(mBuilder.getDevId(), s, o)) {
            L.d(TAG, "Data is Updated");
            return;
        }
        byte[] encrypted = new byte[data.length - HEAD_LENGTH];
        System.arraycopy(data, HEAD_LENGTH, encrypted, 0, encrypted.length);
        HDpResponse hDpResponse = null;
        try {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(mBuilder.getLocalKey().getBytes());
            hDpResponse = JSONObject.parseObject(aesUtil.decrypt(encrypted), HDpResponse.class);
        } catch (Exception e) {
            L.e(TAG, "parseData: ", e);
        }
        result(hDpResponse);
    }
}
