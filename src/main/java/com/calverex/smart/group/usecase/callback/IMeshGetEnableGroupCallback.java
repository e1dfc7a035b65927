package com.calverex.smart.group.usecase.callback;

/** Answers a mesh's free local group id, or why there is none. */
public interface IMeshGetEnableGroupCallback {
    void onFail(String errorCode, String errorMsg);

    void onSuccess(String localId);
}
