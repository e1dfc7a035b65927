package com.calverex.android.universal.base;

import com.alibaba.fastjson.JSON;

/**
 * A channel callback that takes the result object itself: senders hand it over with onWrapResult
 * instead of writing it out as JSON. Subclasses override onResult(T) or its short form b(T).
 */
public abstract class ITUNIWrapChannelCallback<T> implements ITUNIChannelCallback<T> {

    public void onWrapResult(T result) {
        b(result);
    }

    public void b(T result) {
        onResult(result);
    }

    public void onResult(T result) {
        handleResult(result);
    }

    /** The API manager's name for onResult(T). */
    public void handleResult(T result) {
    }

    @Override
    public void onResult(String result) {
        invoke(result);
    }

    /** A result that comes as JSON all the same is read back into a ThingPluginResult. */
    @SuppressWarnings("unchecked")
    public void invoke(String result) {
        b((T) JSON.parseObject(result, ThingPluginResult.class));
    }
}
