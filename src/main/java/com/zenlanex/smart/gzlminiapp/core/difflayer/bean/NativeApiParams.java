package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

/**
 * A page's call to one of its native views as the page sends it: the call's data (the view's
 * position and hot areas, in the form the call names).
 */
@Keep
public class NativeApiParams<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
