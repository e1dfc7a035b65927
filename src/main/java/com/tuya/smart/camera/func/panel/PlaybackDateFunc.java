/*
 * Panel button for the playback calendar. Its status is whatever setStatus last stored, starting
 * as UN_SELECT, and the cached base bean carries that status on each request.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class PlaybackDateFunc extends HandlerFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public PlaybackDateFunc(ISyteNoCamera syteNoCamera, int msgWhat) {
        super(syteNoCamera, msgWhat);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS STATUS) {
        this.status = STATUS;
    }

    @Override
    public void onOperate(String ID, Handler handler) {
        handler.sendEmptyMessage(91291);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_calender_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_calendar;
    }
}
