/*
 * Builds MQTT publish beans in three shapes and encrypts or decrypts their payloads with a
 * per-device key, using an AESUtil set to the "AES" algorithm and to the key string's
 * default-charset bytes. The PublishBean pair rewrites only the bean's data string in place. The
 * 2_1 and 2_2 paths first serialize the whole bean to JSON, then return Base64 text or raw bytes.
 * Every method brackets its work with AppMethodBeat.i and AppMethodBeat.o under one id, and each
 * return path calls o first. Exceptions are printed and turned into null or an untouched bean
 * rather than thrown.
 */
package com.tuya.sdk.mqttprotocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;
import com.tuya.sdk.mqttprotocol.bean.PublishBean2_1;
import com.tuya.sdk.mqttprotocol.bean.PublishBean2_2;
import com.calverex.smart.android.common.utils.AESUtil;

public class PublishMapper {
    public PublishMapper() {
    }

    /**
     * Copies the five arguments into a new PublishBean: which becomes the gwId, where becomes the
     * protocol and dps1 becomes the still-plain data. No argument is checked.
     */
    public static PublishBean buildPublishBean(String which, long t, String pv, int where, String dps1) {
        AppMethodBeat.i(31132);
        PublishBean bean = new PublishBean();
        bean.setPv(pv);
        bean.setT(t);
        bean.setGwId(which);
        bean.setProtocol(where);
        bean.setData(dps1);
        AppMethodBeat.o(31132);
        return bean;
    }

    /**
     * Encrypts the bean's data string in place and returns the same bean. If the key is null or
     * empty, or if encrypt throws, data keeps its original value in the returned bean.
     */
    public static PublishBean encryptPublishWithLocalKey(PublishBean bean, String key) {
        AppMethodBeat.i(31133);
        String data = bean.getData();
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());

            try {
                data = aesUtil.encrypt(data);
                bean.setData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppMethodBeat.o(31133);
        return bean;
    }

    /**
     * Returns the decrypted string, or null when the key is null or empty or when decrypt throws.
     * With an empty key, decryDataString simply keeps its initial null.
     */
    public static String decryptDataWithLocalKey(String data, String key) {
        AppMethodBeat.i(31134);
        String decryDataString = null;
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());

            try {
                decryDataString = aesUtil.decrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(31134);
                return null;
            }
        }

        AppMethodBeat.o(31134);
        return decryDataString;
    }

    /**
     * Serializes the whole bean to JSON, not just its data. WriteMapNullValue keeps null
     * properties in the output instead of dropping them. Unlike encryptPublishWithLocalKey, an
     * empty key yields null here rather than the plain JSON.
     */
    public static String encryptPublishWithLocalKey2_1(PublishBean2_1 bean, String localKey) {
        AppMethodBeat.i(31135);
        String data = JSONObject.toJSONString(bean, new SerializerFeature[]{SerializerFeature.WriteMapNullValue});
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());

            try {
                String result = aesUtil.encryptWithBase64(data);
                AppMethodBeat.o(31135);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(31135);
                return null;
            }
        } else {
            AppMethodBeat.o(31135);
            return null;
        }
    }

    /**
     * Reverses the Base64 output of the 2_1 path. Returns null for an empty key or for any
     * decryption exception, and otherwise returns the decrypted text.
     */
    public static String decryptPublishWithLocalKey(String data, String key) {
        AppMethodBeat.i(31136);
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());

            try {
                String result = aesUtil.decryptWithBase64(data);
                AppMethodBeat.o(31136);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(31136);
                return null;
            }
        } else {
            AppMethodBeat.o(31136);
            return null;
        }
    }

    /**
     * Fills a PublishBean2_1. Unlike buildPublishBean, it sets no gwId or pv, and it stores s
     * alongside t and protocol.
     */
    public static PublishBean2_1 buildPublishBean2_1(long t, int protocol, int s, Object obj) {
        AppMethodBeat.i(31137);
        PublishBean2_1 bean = new PublishBean2_1();
        bean.setData(obj);
        bean.setProtocol(protocol);
        bean.setT(t);
        bean.setS(s);
        AppMethodBeat.o(31137);
        return bean;
    }

    /**
     * Fills a PublishBean2_2 the same way as buildPublishBean2_1, but without an s field.
     */
    public static PublishBean2_2 buildPublishBean2_2(long t, int protocol, Object obj) {
        AppMethodBeat.i(31138);
        PublishBean2_2 bean = new PublishBean2_2();
        bean.setData(obj);
        bean.setProtocol(protocol);
        bean.setT(t);
        AppMethodBeat.o(31138);
        return bean;
    }

    /**
     * Serializes the bean to JSON as the 2_1 path does, but returns encryptWithBytes output as raw
     * bytes. Returns null when localKey is empty or encryption fails.
     */
    public static byte[] encryptPublishWithLocalKey2_2(PublishBean2_2 bean, String localKey) {
        AppMethodBeat.i(31139);
        String data = JSONObject.toJSONString(bean, new SerializerFeature[]{SerializerFeature.WriteMapNullValue});
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());

            try {
                byte[] result = aesUtil.encryptWithBytes(data);
                AppMethodBeat.o(31139);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(31139);
                return null;
            }
        } else {
            AppMethodBeat.o(31139);
            return null;
        }
    }

    /**
     * Byte-array overload that accepts raw bytes such as those returned by
     * encryptPublishWithLocalKey2_2. Java picks the overload by the static type of data, so a
     * String argument goes to the Base64 version instead.
     */
    public static String decryptPublishWithLocalKey(byte[] data, String key) {
        AppMethodBeat.i(31140);
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());

            try {
                String result = aesUtil.decrypt(data);
                AppMethodBeat.o(31140);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(31140);
                return null;
            }
        } else {
            AppMethodBeat.o(31140);
            return null;
        }
    }
}
