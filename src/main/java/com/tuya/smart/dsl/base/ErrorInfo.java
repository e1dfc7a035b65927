/*
 * Carries an error's code, message and a map of extra details, and renders all three as one line
 * of text.
 */
package com.tuya.smart.dsl.base;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

import java.util.Map;

@Keep
public class ErrorInfo {
    @Keep
    public String code;
    @Keep
    public String message;
    @Keep
    public Map<String, Object> userInfo;

    public ErrorInfo() {
    }

    @Override
    public String toString() {
        // The userInfo map is converted with fastjson's JSON.toJSON and printed under the label
        // detail, not userInfo.
        return "ErrorInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", detail=" + JSON.toJSON(userInfo) +
                '}';
    }
}
