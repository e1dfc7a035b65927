/*
 * Reports progress for a call ID as i against total, returning user data.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

/**
 * 进度回调
 */
@Keep
public interface ProgressCallBack {

    void onProgress(int callId, int i, int total, Object userData);
}
