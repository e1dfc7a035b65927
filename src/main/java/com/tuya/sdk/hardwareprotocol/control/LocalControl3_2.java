/*
 * Builds a version 3.2 frame. The data is serialized to JSON and AES-encrypted with the local key
 * when one is set. The result is then prefixed with lpv, a four-byte signature slot and the s and
 * o values. Unlike the base buildRequest, the request starts without data, so the encryption step
 * fills it from the JSON string.
 */
package com.tuya.sdk.hardwareprotocol.control;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.ByteUtils;

/**
 * 硬件控制
 */
public class LocalControl3_2 extends LocalControl {


    LocalControl3_2(TuyaLocalControlParseBuilder mBuilder) {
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
        /* encryption */
        HRequest hRequest = encryptRequestWithLocalKey(buildRequest3_2(devId, frameTypeEnum),
                JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue), localKey);
        /* signature */
        byte[] signture = generateIntranetSignature();

        // The parts go to ByteUtils.contact in the order lpv, signature, s, o, payload, and the
        // result replaces the request data. lpv must be non-null here for getBytes.
        hRequest.setData(ByteUtils.contact(lpv.getBytes(), signture, ByteUtils.intToBytes2(s),
                ByteUtils.intToBytes2(o), hRequest.getData()));

        if (callback != null) {
            callback.onSuccess(hRequest);
        }
    }


    /* 产生签名 */
    public static byte[] generateIntranetSignature() {
        // Returns a fresh four-byte array with every byte zero, which fills the signature slot.
        byte[] bytes = new byte[4];

        return bytes;
    }


    /* 加密处理 */
    public static HRequest encryptRequestWithLocalKey(HRequest request, String pt, String localKey) {
        // A null or empty key sends the JSON bytes unencrypted. If encryption throws, the stack
        // trace is printed and the request is returned without data set by this call.
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                request.setData(aesUtil.encryptWithBytes(pt));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            request.setData(pt.getBytes());
        }
        return request;
    }



}
