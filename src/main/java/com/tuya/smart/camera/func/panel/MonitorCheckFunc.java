/*
 * Panel button for motion alarm checking. Its status is whatever setStatus last stored, starting
 * as UN_SELECT, and pressing it posts message code 91297 to the handler, leaving the action to
 * whoever handles that code.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class MonitorCheckFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public MonitorCheckFunc(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // The status is copied onto the cached bean on every request, so a setStatus call shows up
        // the next time the bean is fetched.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS STATUS) {
        this.status = STATUS;
    }

    @Override
    public void onOperate(String ID, Handler handler) {
        handler.sendEmptyMessage(91297);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_motion_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_alarm;
    }
}
