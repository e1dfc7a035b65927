/*
 * Encrypts request payloads, signs them and decrypts replies with a device's local key, using AES
 * through AESUtil and MD5. The plain variant stores the output of encrypt, while the 2_0 variants
 * go through the Base64 methods. The signature is derived from an MD5 of the data, lpv and key.
 */
package com.tuya.sdk.hardwareprotocol.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.MD5;

public class LocalUtils{
    public static HRequest encryptRequestWithLocalKey(HRequest request, String localKey) {
        // A null or empty key leaves the request untouched; an encryption failure is printed and
        // also leaves the old data in place, and the same object is returned either way.
        if(!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                // Bytes become text with the platform default charset, as does the key via
                // getBytes.
                final String json = new String(request.getData());
                String encodeResult = aesUtil.encrypt(json);
                request.setData(encodeResult.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    public static String generateIntranetSignature2_0(String lpv, String intranetData, String localKey){
        // For example lpv "3.3", data "abc" and key "k" give "data=abc||lpv=3.3||k", and the
        // signature comes from its MD5.
        final String toSignString = "data=" + intranetData + "||lpv=" + lpv + "||" + localKey;
        String md5Result = MD5.md5(toSignString);
        if(md5Result == null) {
            return null;
        }
        // the signature is the middle 16 hex characters of the lower-case MD5
        String signaturePart = md5Result.toLowerCase().substring(8, 24);
        return signaturePart;
    }

    public static HRequest encryptRequestWithLocalKey2_0(HRequest request, String localKey) {

        if(!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                final String json = new String(request.getData());
                String encodeResult = aesUtil.encryptWithBase64(json);
                request.setData(encodeResult.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * Returns null when the key is empty or when decryption or JSON parsing throws; otherwise it
     * returns whatever parseObject produces.
     */
    public static HDpResponse decryptControlBeanWithLocalKey2_0(String reponseStr, String localKey) {
        if(!TextUtils.isEmpty(localKey)) {
            HDpResponse controlBean = null;
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                final String result = aesUtil.decryptWithBase64(reponseStr);
                controlBean = JSONObject.parseObject(result, HDpResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return controlBean;
        }
        return null;
    }
}
