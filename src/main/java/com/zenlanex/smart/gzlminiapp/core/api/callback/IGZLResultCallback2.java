package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Hands a finished step's result to its caller, on success or on error. */
public interface IGZLResultCallback2<T> {
    void onSuccess(T result);

    void onError(T result);
}
