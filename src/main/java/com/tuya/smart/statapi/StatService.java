/*
 * Declares the statistics service contract as an abstract MicroService. The implementation shown
 * forwards every method to a shared manager and drops calls while tracking is disabled, except
 * setEnabled.
 */
package com.tuya.smart.statapi;

import java.util.Map;

import com.calverex.smart.statapi.TemporaryCallBack;

import com.calverex.smart.api.service.MicroService;

public abstract class StatService extends MicroService {
    public abstract void trackEvent(String eventCode, Map<String, Object> properties);

    /**
     * Results come back through the TemporaryCallBack rather than as a return value.
     */
    public abstract void requestData(String spmClickName, String type, TemporaryCallBack callBack);

    public abstract void sendCustom(String spmClickName, String type, Map<String, Object> dataLink);

    /**
     * 设置打点服务状态
     */
    public abstract void setEnabled(boolean enable);

    public abstract void trackWithCallback(String spmClickName, String eventCode, Map<String, Object> properties, int delay, TemporaryCallBack callBack);

    public abstract void trackPage(Object pageIdentifier, Map<String, Object> keyParams, Map<String, Object> tempParams);

    public abstract void trackEventWithObject(String eventKey, Object http, Map<String, Object> keyParams, Map<String, Object> tempParams);

    public abstract void trackLink(Object linkKey, Map<String, Object> http, Map<String, Object> keyParams);

    public abstract void trackAppEvent(String uiName);

    /**
     * Variant for string-valued maps; the implementation converts them to object maps before
     * tracking.
     */
    public abstract void trackWithStringParams(String eventKey, Map<String, String> http);

    public abstract void trackWithExtras(String eventKey, Map<String, Object> http, Map<String, Object> keyParams);

    public abstract void trackSimpleParams(String eventKey, Map<String, Object> extras);

}
