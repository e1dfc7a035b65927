/*
 * Generic single-method callback that hands back one result value of type T.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaGetBeanCallback<T> {
    void onResult(T t);
}
