package com.calverex.smart.ipc.panel.api.videoedit;

/**
 * The result of a video edit step (a conversion, a download, a fetched list): its result, or an
 * error code and message.
 */
public interface VideoEditOperationCallback {

    void onSuccess(Object result);

    void onFailure(String code, String msg, Object data);
}
