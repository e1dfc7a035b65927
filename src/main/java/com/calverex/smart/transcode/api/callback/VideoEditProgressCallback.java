package com.calverex.smart.transcode.api.callback;

/** A video edit's progress, from 0 to 1. */
public interface VideoEditProgressCallback {
    void onProgress(float progress);
}
