/*
 * Reports an operation's outcome per session and request: a type on failure, data on success.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

/**
 * 操作结果回调
 */
@Keep
public interface OperationDelegateCallBack {

    void onFailure(int sessionId, int requestId, int type);

    void onSuccess(int sessionId, int requestId, String data);
}
