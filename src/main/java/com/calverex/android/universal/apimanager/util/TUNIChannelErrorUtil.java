/*
 * Sends a failed result to an optional channel callback as a JSON string, then always reports the
 * failure to TUNIReportUtils with the error's code and message. The error must not be null,
 * because its code and message are read even when the callback is null.
 */
package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

public class TUNIChannelErrorUtil {
    public static void reportError(TUNIContext context, ITUNIChannelCallback callback, TUNIPluginError error) {
        if (callback != null) {
            ThingPluginResult result = new ThingPluginResult();
            result.errorCode = error.getCode();
            result.errorMsg = error.getMsg();
            callback.onResult(JSON.toJSONString(result));
        }
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("errorCode", (error.getCode()));
        errorMap.put("errorMsg", error.getMsg());
        // This variant always reports under the plugin name "PluginConstants" and the method
        // "getConstants", with no parameters.
        TUNIReportUtils.reportInvokeFail(context, "PluginConstants", "getConstants", null, errorMap);
    }

    public static void reportErrorWithMethod(TUNIContext context, String pluginName, String methodName, String param,
                                             ITUNIChannelCallback callback, TUNIPluginError error) {
        if (callback != null) {
            ThingPluginResult result = new ThingPluginResult();
            result.errorCode = error.getCode();
            result.errorMsg = error.getMsg();
            callback.onResult(JSON.toJSONString(result));
        }
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("errorCode", (error.getCode()));
        errorMap.put("errorMsg", error.getMsg());
        // This variant reports the failure under the caller's plugin, method and parameter JSON.
        TUNIReportUtils.reportInvokeFail(context, pluginName, methodName, param, errorMap);
    }

}
