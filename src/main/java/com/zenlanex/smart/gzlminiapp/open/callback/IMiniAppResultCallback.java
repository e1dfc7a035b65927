package com.zenlanex.smart.gzlminiapp.open.callback;

/** Hands back what a mini-app service call produced. */
public interface IMiniAppResultCallback<T> {

    void onResult(T result);
}
