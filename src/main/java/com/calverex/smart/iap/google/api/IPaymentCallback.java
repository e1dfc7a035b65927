package com.calverex.smart.iap.google.api;

/**
 * The answer of a billing or verification call.
 */
public interface IPaymentCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
