package com.calverex.yulib.callback;

/**
 * The result of one send on a Yu work station's transport.
 */
public interface ISendCallback {
    void onError(int code, String errMsg);

    void onSuccess();
}
