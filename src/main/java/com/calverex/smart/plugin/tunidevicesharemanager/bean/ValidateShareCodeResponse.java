/*
 * Holds a primitive result flag, which is false until set, plus originResult, a map from string
 * keys to arbitrary objects.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class ValidateShareCodeResponse {
    @NonNull
    public boolean result;
    @NonNull
    public Map<String, Object> originResult;
}
