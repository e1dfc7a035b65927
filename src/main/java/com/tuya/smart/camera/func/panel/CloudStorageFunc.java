/*
 * Panel button for cloud storage whose status is whatever setStatus last stored, starting as
 * UN_SELECT. Pressing it posts the message code given at construction, through HandlerFunc.
 */
package com.tuya.smart.camera.func.panel;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class CloudStorageFunc extends HandlerFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public CloudStorageFunc(ISyteNoCamera syteNoCamera, int msgWhat) {
        super(syteNoCamera, msgWhat);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // The status is reapplied on each request because the base class hands back the same
        // cached bean.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS STATUS) {
        this.status = STATUS;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_cloud_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_cstorage;
    }
}
