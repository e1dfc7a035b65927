/*
 * Leaves every call untouched on the way in and, only in debug mode, checks on the way out that
 * the result string parses to a JSON object with an errorCode key, throwing otherwise; outside
 * debug mode the result passes through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class ResultDataFormatInterceptor extends BaseInterceptor {

    @Override
    public DealAction handle(@NonNull InterceptorInfo interceptorInfo, @Nullable final IGZLResultCallback2<String> callback) {
        return DealAction.NEXT;
    }

    @Override
    public String getResultPath(@NonNull InterceptorInfo interceptorInfo) {
        //解析result, 判断是否结构正确
        if (GZLMiniAppUtil.isDebugMode()) {
            boolean valid = false;
            if (!TextUtils.isEmpty(interceptorInfo.result)) {
                // A null or empty result skips parsing and stays invalid, and so does a parse that
                // yields null or an object without errorCode.
                JSONObject resultObject = JSON.parseObject(interceptorInfo.result);
                if (resultObject != null && resultObject.containsKey("errorCode")) {
                    valid = true;
                }
            }

            if (!valid) {
                // The exception message carries the method name and the raw result string.
                throw new RuntimeException("Result data format is not correct! Please use: TYPluginResult.java & TUNIResultUtil.java!" + "\n --->Current method is: " + interceptorInfo.method + ", result is: " + interceptorInfo.result);
            }
        }
        return interceptorInfo.result;
    }

}
