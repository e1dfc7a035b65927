/*
 * Reports a start-record result to the HomeCameraView: a failure posts 2018 with 1, a success
 * posts 2019 with 0 and the callback data, and each passes through logWithDevId first.
 */
package com.calverex.smart.homearmed.camera.proxy.widget;

import android.os.Message;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.stencil.utils.MessageUtil;

class HomeCameraView$13 implements OperationDelegateCallBack {
    /**
     * Must be set before a callback runs, because both methods dereference it for the device id
     * and the handler.
     */
    HomeCameraView cameraView;

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        Message msg = MessageUtil.getMessage(2018, 1);
        // messageHandler rewrites this key from the same manager when it handles the message. The
        // view's switch handles neither 2018 nor 2019, so only handlerListener reacts.
        msg.getData().putString("intent_devid", cameraView.cameraManager.getDevId());
        cameraView.logWithDevId("startRecord MSG_VIDEO_RECORD_FAIL ARG1_OPERATE_FAIL handler="
                + cameraView.messageHandler);
        cameraView.messageHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        Message msg = MessageUtil.getMessage(2019, 0, data);
        msg.getData().putString("intent_devid", cameraView.cameraManager.getDevId());
        cameraView.logWithDevId("startRecord MSG_VIDEO_RECORD_BEGIN ARG1_OPERATE_SUCCESS handler="
                + cameraView.messageHandler);
        cameraView.messageHandler.sendMessage(msg);
    }
}
