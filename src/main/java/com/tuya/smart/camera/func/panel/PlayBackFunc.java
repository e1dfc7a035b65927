/*
 * Panel button for playback that starts disabled and stays so until setStatus changes it. Each
 * bean request copies the stored status onto the cached bean, and pressing the button posts
 * message code 91299.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class PlayBackFunc extends BasePanelFunc {
    /**
     * Unlike the other buttons, this one starts as UN_ENABLE, so it shows as disabled before any
     * setStatus call.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_ENABLE;

    public PlayBackFunc(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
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
