/*
 * Static entry points into native code for key generation, request encryption and check-key
 * generation. A native library providing them must be loaded before the first call, or the JVM
 * throws UnsatisfiedLinkError.
 */
package com.tuya.smart.security.jni;

import android.content.Context;

public class SecureNativeApi {


    /**
     * All members are static, so an instance holds no state.
     */
    public SecureNativeApi() {
    }

    /**
     * 生成密钥
     *
     * @param appId     tuya后台申请
     * @param appSecret tuya后台申请
     */
    public native static byte[] getEncryptoKey(String appId, String appSecret);

    /**
     * 加密网络请求
     *
     * @param url      网络请求url
     * @param postData post方式，data数据
     */
    public native static byte[] encryptPostData(String url, byte[] postData);


    /**
     * 生成校验key
     */
    public native static String getChKey(Context context, byte[] appKey);


    /**
     * 主从通信指令发送，请勿使用
     */
    public native static Object doCommandNative(Context context, int command, byte[] input,
                                                byte[] config, boolean needReturn,
                                                boolean sync);


}
