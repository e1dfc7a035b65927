/*
 * Panel button that posts a fixed empty message when pressed. On each fetch it refreshes its
 * status and content description on the cached bean.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.CameraStringIds;

public class PlayBackFunc extends BasePanelFunc {
    /**
     * Starts not enabled and stays that way until a caller passes another status through setStatus
     * and fetches the bean again.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_ENABLE;

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_playback_selector;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.pps_flashback;
    }

    @Override
    public void onOperate(String data, Handler handler) {
        // No payload is sent; data is ignored.
        handler.sendEmptyMessage(91299);
    }

    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("tuya_ipc_preview_playback");
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }
}
