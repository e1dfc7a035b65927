package com.tuya.smart.sdk.api;

import java.util.Map;

/**
 * Generic cloud API caller; the typed overloads parse the response into the given class.
 */
public interface ISyteNoRequest {
    /**
     * Api请求
     *
     * @param apiName  api名
     * @param version  版本号
     * @param postData post数据
     * @param callback 成功或失败回调
     */
    @Deprecated
    void requestWithApiName(String apiName, String version, Map<String, Object> postData, IRequestCallback callback);

    /**
     * Api请求
     *
     * @param apiName  api名
     * @param version  版本号
     * @param postData post数据
     * @param clazz    解析对象类型
     * @param callback 成功或失败回调
     */
    <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, final Class<T> clazz, final ITuyaDataCallback<T> callback);

    /**
     * Api请求 不走session
     *
     * @param apiName  api名
     * @param version  版本号
     * @param postData post数据
     * @param callback 成功或失败回调
     */
    @Deprecated
    void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData, IRequestCallback callback);

    /**
     * Api请求 不走session
     *
     * @param apiName  api名
     * @param version  版本号
     * @param postData post数据
     * @param clazz    解析对象类型
     * @param callback 成功或失败回调
     */
    <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData, final Class<T> clazz, final ITuyaDataCallback<T> callback);


    /**
     * 该对象需要在onDestroy方法中调用，防止内存泄露
     */
    void onDestroy();

}
