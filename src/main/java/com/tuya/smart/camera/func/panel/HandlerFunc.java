/*
 * Base for panel buttons whose press only posts an empty message carrying the code fixed at
 * construction; subclasses may override onOperate to send another code.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public abstract class HandlerFunc extends BasePanelFunc {
    private int mMsgWhat;

    public HandlerFunc(ISyteNoCamera syteNoCamera, int msgWhat) {
        super(syteNoCamera);
        this.mMsgWhat = msgWhat;
    }

    @Override
    public void onOperate(String ID, Handler handler) {
        handler.sendEmptyMessage(mMsgWhat);
    }


}
