/*
 * Panel button that, when pressed, posts a message carrying the device's snapshot path to the
 * caller's Handler. Its status starts unselected. Each time the bean is fetched, the status and a
 * content description are copied onto the shared bean.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.CameraStringIds;
import com.calverex.smart.camera.utils.IPCCameraUtils;
public class CutFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    /**
     * Resolved once from the device id at construction, so every press sends the same path.
     */
    private String mPicturePath;

    public CutFunc(String devId) {
        mPicturePath = IPCCameraUtils.getSnapshotPath(devId);
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_photo_selector;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_panel_button_screenshot;
    }

    @Override
    public void onOperate(String data, Handler handler) {
        Message msg = new Message();
        // Fixed message code the Handler switches on; the data argument is ignored.
        msg.what = 91295;
        msg.obj = mPicturePath;
        handler.sendMessage(msg);
    }

    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("tuya_ipc_preview_snap");
        // Status is reapplied on each fetch because the base bean is cached and setStatus only
        // updates this field.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }
}
