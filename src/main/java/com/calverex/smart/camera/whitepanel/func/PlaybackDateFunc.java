/*
 * Panel function for the playback date. BasePanelFunc builds its bean once; this class keeps the
 * selection status and copies it onto that bean.
 */
package com.calverex.smart.camera.whitepanel.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

/**
 *
 * Playback Date Function Module
 *
 */
public class PlaybackDateFunc extends BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public ControlFuncBean getControlBean() {
        // The bean is cached by the base class, so the status is refreshed on every call to follow
        // the last setStatus.
        ControlFuncBean controlBean = super.getControlBean();
        controlBean.setStatus(status);
        return controlBean;
    }

    @Override
    protected int getNameResId() {
        return com.calverex.smart.camera.ui.old.R.string.m0;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.o0;
    }

    @Override
    public void onOperate(String clickID, Handler handler) {
        // A click only posts message 91291 to the supplied handler and ignores clickID.
        handler.sendEmptyMessage(91291);
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }
}
