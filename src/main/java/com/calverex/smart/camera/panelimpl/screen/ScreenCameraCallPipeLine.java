package com.calverex.smart.camera.panelimpl.screen;

import com.calverex.smart.call.module.api.CallModelService;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

/**
 * Login step: registers the screen camera's call provider with the call service for screen_ipc
 * calls, and its receiver of RTC call pushes.
 */
public class ScreenCameraCallPipeLine extends AbsPipelineTask {

    @Override
    public void run() {
        CallModelService service = ThingCallSDK.INSTANCE.getCallModelService();
        if (service != null) {
            service.registerProvider(RTCPushMessageReceiver.PUSH_MSG_IPC, new ScreenCameraProvider());
            service.addMessageReceiver(RTCPushMessageReceiver.getInstance());
        }
    }
}
