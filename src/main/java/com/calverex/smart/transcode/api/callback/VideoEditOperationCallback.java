package com.calverex.smart.transcode.api.callback;

/** A video edit's end: the output path, or an error code, message and detail. */
public interface VideoEditOperationCallback {
    void onSuccess(String path);

    void onFailure(String code, String message, Object extra);
}
