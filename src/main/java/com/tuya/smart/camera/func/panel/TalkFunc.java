/*
 * A talkback panel button whose selected state follows the camera's live talkback flag unless the
 * state has been set to UN_ENABLE; pressing it only forwards the button id to the caller's handler
 * under a fixed message code, leaving the action to the handler's owner.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class TalkFunc extends BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public TalkFunc(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();

        // UN_ENABLE sticks: once setStatus stores it, the talkback flag is no longer read until
        // setStatus stores another value.
        if(status != ControlFuncBean.STATUS.UN_ENABLE){
            status = mTuyaCamera.isTalkBacking()? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
        }

        controlFuncBean.setStatus(status);

        return controlFuncBean;
    }

    @Override
    public void onOperate(String id, Handler handler) {
        Message message = new Message();
        message.obj = id;
        message.what = 91293;
        handler.sendMessage(message);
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
