/*
 * Panel button that posts a message carrying the device's record path to the Handler when pressed.
 * Its status starts unselected and is pushed onto the cached bean, with a content description,
 * each time the bean is fetched.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.CameraStringIds;
import com.calverex.smart.camera.utils.IPCCameraUtils;
public class RecordFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    /**
     * Resolved once from the device id in the constructor, so every press sends the same path.
     */
    private String mVideoPath;

    public RecordFunc(String devId) {
        mVideoPath = IPCCameraUtils.getRecordPath(devId);
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_record_selector;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_panel_button_record;
    }

    @Override
    public void onOperate(String data, Handler handler) {
        Message msg = new Message();
        // Fixed message code with the path as msg.obj; the data argument is ignored.
        msg.what = 91294;
        msg.obj = mVideoPath;
        handler.sendMessage(msg);
    }

    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("tuya_ipc_preview_record");
        // Reapplied on each fetch because the base bean is cached; setStatus alone does not update
        // it.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }
}
