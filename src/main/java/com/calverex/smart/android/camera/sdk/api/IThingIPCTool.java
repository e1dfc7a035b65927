package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

/** The camera SDK's tools: asking a camera to upload its log, and hearing whether it did. */
public interface IThingIPCTool {
    boolean hasRespondToUploadLogCmdAbility(String devId);

    void deliverUploadLogCmd(String devId, long createTime, OperationDelegateCallBack callBack);

    void registerUploadLogListener(CameraUploadLogListener listener);
}
