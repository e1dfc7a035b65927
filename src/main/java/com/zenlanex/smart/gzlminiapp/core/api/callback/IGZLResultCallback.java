package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Hands a finished step's result to its caller. */
public interface IGZLResultCallback<T> {
    void onResult(T result);
}
