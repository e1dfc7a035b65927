/*
 * Three static factories fix the report type, and the private constructor keeps any other type
 * out. convertParams adds pluginId, method and params to the base keys, and adds errorInfo only
 * when it is set.
 */
package com.calverex.android.universal.base.bean;

import java.util.Map;

/**
 * A call of a plug-in API method: the call itself (invoke), its failure (invokeFail, with the
 * error) or its answer (invokeCallback, with the answer's JSON).
 */
public class TUNIMethodReportBean extends TUNIReportBean {
    private final String pluginId;
    private final String method;
    private final String paramsJson;
    private final Map<String, Object> errorInfo;

    private TUNIMethodReportBean(String reportType, String appKey, String contextKey, String pluginId,
                                 String method, String paramsJson, Map<String, Object> errorInfo) {
        super(reportType, appKey, contextKey);
        this.pluginId = pluginId;
        this.method = method;
        this.paramsJson = paramsJson;
        this.errorInfo = errorInfo;
    }

    public static TUNIMethodReportBean toInvoke(String appKey, String pluginId, String method, String methodParamsJson) {
        // invoke and invokeFail pass no context key, so convertParams puts null under contextKey;
        // only the callback report takes one.
        return new TUNIMethodReportBean("invoke", appKey, null, pluginId, method, methodParamsJson, null);
    }

    public static TUNIMethodReportBean toInvokeFail(String appKey, String pluginId, String method,
                                                    String methodParamsJson, Map<String, Object> errorInfo) {
        return new TUNIMethodReportBean("invokeFail", appKey, null, pluginId, method, methodParamsJson, errorInfo);
    }

    public static TUNIMethodReportBean toInvokeCB(String appKey, String pluginId, String method,
                                                  String callbackParamsJson, String contextKey) {
        // Here paramsJson holds the callback's JSON, not the call's, yet it goes out under the
        // same params key.
        return new TUNIMethodReportBean("invokeCallback", appKey, contextKey, pluginId, method, callbackParamsJson, null);
    }

    @Override
    protected void addParams(Map<String, Object> params) {
        params.put("pluginId", pluginId);
        params.put("method", method);
        params.put("params", paramsJson);
        // The key is added only for a non-null errorInfo, so a fail report made with null
        // errorInfo has no errorInfo key at all.
        if (errorInfo != null) {
            params.put("errorInfo", errorInfo);
        }
    }
}
