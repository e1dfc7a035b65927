/*
 * Handles the reply to a video clarity request for a CameraPanelModel: success parses the reply
 * text as the new clarity, stores it and posts 2054 with 0 and that value, while failure posts
 * 2054 with 1.
 */
package com.calverex.smart.ipc.panel.model;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.stencil.utils.MessageUtil;

class CameraPanelModel$5 implements OperationDelegateCallBack {
    CameraPanelModel panelModel;

    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        panelModel.videoClarity = Integer.parseInt(data);
        panelModel.mHandler.sendMessage(MessageUtil.getMessage(2054, 0, panelModel.videoClarity));
    }

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        panelModel.mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
    }
}
