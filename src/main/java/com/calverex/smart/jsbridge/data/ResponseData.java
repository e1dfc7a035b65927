package com.calverex.smart.jsbridge.data;

/**
 * What a JS bridge component answers to a page's call: whether it succeeded and its data,
 * serialized to JSON for the page.
 */
public class ResponseData<T> {

    private boolean success = true;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
