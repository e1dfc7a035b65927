/*
 * PTZ panel function. BasePanelFunc builds the cached bean; this class writes a fixed content
 * description and its current selection status onto that bean on each request.
 */
package com.calverex.smart.camera.whitepanel.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

/**
 *
 * PTZ Function Module
 *
 */
public class PtzFunc extends BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlBean = super.getControlBean();
        // Both values are written on every call because the bean itself is built once and then
        // shared.
        controlBean.setContentDescription("thing_ipc_preview_direction");
        controlBean.setStatus(status);
        return controlBean;
    }

    @Override
    protected int getNameResId() {
        return com.calverex.smart.camera.ui.old.R.string.n0;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.u0;
    }

    @Override
    public void onOperate(String clickID, Handler handler) {
        // A click only posts message 91296 to the handler; clickID is ignored.
        handler.sendEmptyMessage(91296);
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }
}
