/*
 * Pairs a method name with a data payload of any type T, as a plain holder with no logic of its
 * own.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

@Keep
public class NativeApi<T> {
    private String methodName;
    private T data;

    public T getData() {
        return data;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
