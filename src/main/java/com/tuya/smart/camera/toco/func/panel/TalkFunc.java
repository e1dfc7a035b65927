/*
 * Speak button. Unless it has been disabled, its selected state follows the camera's talking flag.
 * On operate it forwards arg as the message object under code 91293.
 */
package com.tuya.smart.camera.toco.func.panel;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.calverex.smart.camera.base.bean.ControlFuncBean;

public class TalkFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;


    public TalkFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // UN_ENABLE survives until setStatus replaces it. Any other status is recomputed from
        // isTalking on every call, which needs a non-null camera.
        if (status != ControlFuncBean.STATUS.UN_ENABLE) {
            status = mTuyaCamera.isTalking() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void onOperate(String arg, Handler handler) {
        Message msg = new Message();
        msg.obj = arg;
        msg.what = 91293;
        handler.sendMessage(msg);
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_mic_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_speak;
    }
}
