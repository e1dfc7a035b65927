package com.calverex.smart.ipc.panel.api.cloud;

/**
 * The AI detection settings screen, as its presenter (CameraAICloudPresenter) holds it. The
 * presenter answers through the callbacks of each call, so the view has no members of its own.
 */
public interface ICameraAICloudDetectConfigView {
}
