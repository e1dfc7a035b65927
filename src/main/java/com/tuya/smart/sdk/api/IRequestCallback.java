/*
 * Deprecated callback that hands back an untyped Object on success, or a string code and error.
 */
package com.tuya.smart.sdk.api;

@Deprecated
public interface IRequestCallback {

    void onSuccess(Object object);

    void onFailure(String code, String error);
}
