/*
 * Panel button that posts a fixed empty message when pressed. It starts enabled and, unlike the
 * other buttons here, sets no content description.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.CameraStringIds;

public class PhotosFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.ENABLE;

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_album_selector;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_panel_button_photo_album;
    }

    @Override
    public void onOperate(String data, Handler handler) {
        // data is ignored; only the message code reaches the Handler.
        handler.sendEmptyMessage(91300);
    }

    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Overwrites the cached bean's status on every fetch, so the latest setStatus value wins.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }
}
