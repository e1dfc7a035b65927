/*
 * Generic holder that pairs a method name with a payload of type T; both start null and change
 * only through the setters.
 */
package com.calverex.smart.plugin.tunidifflayermanager.core.bean;

/**
 * @Description 原生接口对象
 */
public class NativeApi<T> {

    /**
     * 方法名称
     */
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
