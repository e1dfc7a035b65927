package com.calverex.smart.foregroundvideo.api.callback;

import androidx.annotation.Nullable;

/**
 * A failure may still carry a result object, so do not assume it is null in onFailure.
 */
public interface OperationCallback {
    /**
     * 操作成功。
     *
     * @param result 操作结果。
     */
    void onSuccess(@Nullable Object result);

    /**
     * 操作失败。
     *
     * @param errorCode 错误码。
     * @param message   错误消息。
     * @param result    操作结果。
     */
    void onFailure(int errorCode, @Nullable String message, @Nullable Object result);
}
