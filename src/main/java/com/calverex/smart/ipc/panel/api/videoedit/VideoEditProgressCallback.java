package com.calverex.smart.ipc.panel.api.videoedit;

/**
 * A video conversion's progress, from 0 to 1.
 */
public interface VideoEditProgressCallback {

    void onProgress(float progress);
}
