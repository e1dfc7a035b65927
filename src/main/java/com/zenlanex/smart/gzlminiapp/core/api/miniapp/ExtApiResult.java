/*
 * Carries the outcome of an extension API call in public fields: a success flag, optional data,
 * and an optional error code and message.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class ExtApiResult {
    @Keep
    @Nullable
    public Object data;
    public boolean success;
    @Nullable
    public String errorCode;
    @Nullable
    public String errorMessage;

    /**
     * The constructor is private and error() is the only factory, so each instance starts with
     * success false and data null.
     */
    private ExtApiResult(boolean success, @Nullable Object data, @Nullable String errorCode, @Nullable String errorMessage) {
        this.data = data;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static ExtApiResult error(String errorCode, String errorMessage) {
        return new ExtApiResult(false, null, errorCode, errorMessage);
    }
}
