/*
 * Panel button for the camera light. Its status follows the camera's bulb state on each bean
 * request, and pressing it posts message code 91298 to the handler.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class BlubFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public BlubFunc(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // UN_ENABLE set through setStatus is sticky: while it holds, the bulb state is not
        // consulted. Otherwise the status follows the bulb, for example bulb on gives SELECT and
        // bulb off gives UN_SELECT.
        if (status != ControlFuncBean.STATUS.UN_ENABLE) {
            status = mTuyaCamera.isBulbOpen() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS STATUS) {
        this.status = STATUS;
    }

    @Override
    public void onOperate(String ID, Handler handler) {
        handler.sendEmptyMessage(91298);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_bulb_switch_btn;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_light;
    }
}
