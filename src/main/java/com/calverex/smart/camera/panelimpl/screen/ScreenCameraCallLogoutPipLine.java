package com.calverex.smart.camera.panelimpl.screen;

import com.calverex.smart.call.module.api.CallModelService;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

/**
 * Logout step: releases what the login step registered, so no call reaches a signed-out user.
 */
public class ScreenCameraCallLogoutPipLine extends AbsPipelineTask {

    @Override
    public void run() {
        CallModelService service = ThingCallSDK.INSTANCE.getCallModelService();
        if (service != null) {
            service.unregisterProvider(RTCPushMessageReceiver.PUSH_MSG_IPC);
            service.removeMessageReceiver(RTCPushMessageReceiver.getInstance());
        }
    }
}
