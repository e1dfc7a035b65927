/*
 * Reports a request's outcome, echoing its function and request tags.
 */
package com.tuya.smart.android.blemesh.api;

public interface BusinessResultListener<T, F> {
    void onFailure(F functionTag, T requestTag, String errorMsg);

    void onSuccess(F functionTag, T requestTag, String successMsg);
}
