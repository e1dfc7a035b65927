/*
 * Builds a version 3.4 frame without encryption. The data is wrapped in a JSON object with
 * protocol and t fields, serialized, and prefixed with lpv, a four-byte signature slot and the s
 * and o values. onError is never called; when a callback is given, it always gets onSuccess.
 */
package com.tuya.sdk.hardwareprotocol.control;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.calverex.smart.android.common.utils.ByteUtils;

/**
 * 硬件控制
 */
public class LocalControl3_4 extends LocalControl {


    LocalControl3_4(TuyaLocalControlParseBuilder mBuilder) {
        super(mBuilder);
    }

    /* 构造最终传输数据的结构 */
    private static HRequest buildRequest3_2(String devId, int frameTypeEnum) {
        HRequest hRequest = new HRequest();
        hRequest.setDevId(devId);
        hRequest.setType(frameTypeEnum);
        return hRequest;
    }

    @Override
    public void excute(ITuyaHardwareCallback<HRequest> callback) {
        /* build data */
        HRequest hRequest = buildRequest3_2(devId, frameTypeEnum);
        // WriteMapNullValue keeps a null data as "data":null, so the key is present even when
        // there is no payload.
        hRequest.setData(JSONObject.toJSONString(buildData(data, protocol,t), SerializerFeature.WriteMapNullValue).getBytes());
        /* signature */
        byte[] signture = generateIntranetSignature();

        hRequest.setData(ByteUtils.contact(lpv.getBytes(), signture, ByteUtils.intToBytes2(s),
                ByteUtils.intToBytes2(o), hRequest.getData()));

        if (callback != null) {
            callback.onSuccess(hRequest);
        }
    }

    /**
     * Uses the parameters, not the fields with the same names. For example, protocol 2 and
     * timestamp 1000 give the keys protocol=2, data and t=1000.
     */
    private Object buildData(final Object data, final int protocol, final long timestamp) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("protocol",protocol);
        jsonObject.put("data",data);
        jsonObject.put("t",timestamp);
        return jsonObject;
    }


    /* 产生签名 */
    public static byte[] generateIntranetSignature() {
        // Returns a fresh four-byte array of zero bytes, which fills the signature slot.
        byte[] bytes = new byte[4];

        return bytes;
    }




}
