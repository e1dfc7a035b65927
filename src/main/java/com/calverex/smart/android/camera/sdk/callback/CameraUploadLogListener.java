package com.calverex.smart.android.camera.sdk.callback;

import java.util.Map;

/** Told whether a camera uploaded its log after the app asked it to. */
public interface CameraUploadLogListener {
    void onCameraUploadLogResult(String devId, boolean result, Map<String, Object> businessData);
}
