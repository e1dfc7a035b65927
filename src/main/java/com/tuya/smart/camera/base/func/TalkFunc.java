/*
 * Panel button that passes the caller's data string as the message object under a fixed code,
 * rather than a stored path. Its status starts unselected and is copied onto the cached bean, with
 * a content description, on each fetch.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.CameraStringIds;

public class TalkFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_mic_selector;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_panel_button_speak;
    }

    @Override
    public void onOperate(String data, Handler handler) {
        Message msg = new Message();
        // data is forwarded unchanged, including null, so the Handler must accept whatever the
        // caller passes.
        msg.obj = data;
        msg.what = 91293;
        handler.sendMessage(msg);
    }

    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("tuya_ipc_preview_talk");
        // The status must be reapplied here because the base bean is cached.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }
}
