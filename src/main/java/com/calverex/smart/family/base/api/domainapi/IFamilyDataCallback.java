/*
 * Async result: onSuccess with a typed value, or onError with code and message.
 */
package com.calverex.smart.family.base.api.domainapi;

public interface IFamilyDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
