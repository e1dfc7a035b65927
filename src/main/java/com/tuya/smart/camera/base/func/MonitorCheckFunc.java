/*
 * Panel button that posts a fixed empty message to the Handler when pressed. Its status starts
 * unselected and is written through the cached bean.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.CameraStringIds;

public class MonitorCheckFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_motion_selector;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_panel_button_alarm;
    }

    @Override
    public void onOperate(String data, Handler handler) {
        // No payload is sent, and the data argument is ignored.
        handler.sendEmptyMessage(91297);
    }

    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("tuya_ipc_preview_move");
        // The status is copied on each fetch, so a setStatus call shows up only on the next
        // getControlBean call.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }
}
