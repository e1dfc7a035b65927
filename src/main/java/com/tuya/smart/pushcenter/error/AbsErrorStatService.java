package com.tuya.smart.pushcenter.error;

import java.util.Map;

import com.calverex.smart.api.service.MicroService;

/**
 * Found through ServiceLocator by its class name. If no implementation is registered, reports are
 * silently dropped.
 */
public abstract class AbsErrorStatService extends MicroService {

    /**
     * @param errorCode    错误码值
     * @param errorMessage 错误码信息
     * @param params       参数扩展
     */
    public abstract void statException(String errorCode, String errorMessage, Map<String, String> params);
}
