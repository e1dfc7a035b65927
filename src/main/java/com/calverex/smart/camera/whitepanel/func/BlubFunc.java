/*
 * Panel function whose tile BasePanelFunc builds once from a name string and an icon drawable. Its
 * selection status is kept here and copied onto the tile bean.
 */
package com.calverex.smart.camera.whitepanel.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

public class BlubFunc extends BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public ControlFuncBean getControlBean() {
        // The base class caches the bean, so the status is written again on every call to pick up
        // the latest setStatus.
        ControlFuncBean controlBean = super.getControlBean();
        controlBean.setStatus(status);
        return controlBean;
    }

    @Override
    protected int getNameResId() {
        return com.calverex.smart.camera.ui.old.R.string.o0;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.p0;
    }

    @Override
    public void onOperate(String clickID, Handler handler) {
        // A click posts message 91298 to the given handler; clickID is not used.
        handler.sendEmptyMessage(91298);
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status){
        this.status = status;
    }
}
