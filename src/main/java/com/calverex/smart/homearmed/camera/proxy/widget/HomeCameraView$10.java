/*
 * Reports an operation result to the HomeCameraView by posting to its messageHandler: a failure
 * posts 2021 with errCode, a success posts 2022 without one, and both carry the device id.
 */
package com.calverex.smart.homearmed.camera.proxy.widget;

import android.os.Message;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

class HomeCameraView$10 implements OperationDelegateCallBack {
    /**
     * Must be set before either callback runs. The view's switch does not handle 2021 or 2022, so
     * only handlerListener acts on them.
     */
    HomeCameraView cameraView;

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        Message msg = Message.obtain();
        msg.what = 2021;
        msg.getData().putString("intent_devid", cameraView.cameraManager.getDevId());
        msg.getData().putInt("errCode", errCode);
        cameraView.messageHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        Message msg = Message.obtain();
        msg.what = 2022;
        msg.getData().putString("intent_devid", cameraView.cameraManager.getDevId());
        cameraView.messageHandler.sendMessage(msg);
    }
}
