package com.calverex.smart.android.device.callback;

import androidx.annotation.Nullable;

/**
 * Reports progress of one send to the destination dst, which may be null.
 */
public interface ProgressCallback {

    /**
     * Callback of sending start
     */
    void onStart(int messageId, @Nullable String dst, long total);
    /**
     * Callback of sending progress
     */
    void onProgress(@Nullable String dst, int progress, long current, long total);
    /**
     * Callback of sending end
     */
    void onEnd(int messageId, @Nullable String dst, int result);

}
