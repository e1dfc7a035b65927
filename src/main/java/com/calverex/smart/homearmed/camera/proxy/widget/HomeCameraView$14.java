/*
 * Reports a stop-record result to the HomeCameraView: both outcomes post 2020, a failure with 1
 * and a success with 0 plus the callback data, the same messages that stopRecordAndNotify builds
 * inline.
 */
package com.calverex.smart.homearmed.camera.proxy.widget;

import android.os.Message;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.stencil.utils.MessageUtil;

class HomeCameraView$14 implements OperationDelegateCallBack {
    /**
     * Must be set before a callback runs. 2020 is not in the view's switch, so only
     * handlerListener acts on it.
     */
    HomeCameraView cameraView;

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        Message msg = MessageUtil.getMessage(2020, 1);
        msg.getData().putString("intent_devid", cameraView.cameraManager.getDevId());
        cameraView.logWithDevId("startRecord MSG_VIDEO_RECORD_OVER ARG1_OPERATE_FAIL handler="
                + cameraView.messageHandler);
        cameraView.messageHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        Message msg = MessageUtil.getMessage(2020, 0, data);
        msg.getData().putString("intent_devid", cameraView.cameraManager.getDevId());
        cameraView.logWithDevId("startRecord MSG_VIDEO_RECORD_OVER ARG1_OPERATE_SUCCESS handler="
                + cameraView.messageHandler);
        cameraView.messageHandler.sendMessage(msg);
    }
}
