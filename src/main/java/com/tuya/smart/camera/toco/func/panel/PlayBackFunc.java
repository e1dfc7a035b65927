/*
 * Playback button. It starts disabled (UN_ENABLE) and reports whatever status setStatus last
 * stored. On operate it sends the empty message code 91299 to the given handler and does not use
 * arg.
 */
package com.tuya.smart.camera.toco.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.calverex.smart.camera.base.bean.ControlFuncBean;

public class PlayBackFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_ENABLE;

    public PlayBackFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Rewritten on each call, because the base class returns the same bean object every time.
        controlFuncBean.setStatus(status);

        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate(String arg, Handler handler) {
        handler.sendEmptyMessage(91299);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_playback_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.pps_flashback;
    }
}
