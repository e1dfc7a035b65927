/*
 * Shared base for panel buttons. On the first request it builds one control bean and caches it,
 * filling the id, name and icon from the resource ids a subclass returns. It also keeps the camera
 * so subclasses can query it.
 */
package com.tuya.smart.camera.toco.func.panel;

import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.syteno.stencil.app.StencilApp;

public abstract class BasePanelFunc implements IPanelFunc {

    protected ControlFuncBean mControlFuncBean;
    protected ITOCOCamera mTuyaCamera;

    public BasePanelFunc(ITOCOCamera tuyaCamera) {
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public ControlFuncBean getControlBean() {
        if (mControlFuncBean == null) {
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());

            // The name is set only for a positive resource id, so a subclass returning 0 leaves
            // the name unset.
            if (getNameResId() > 0) {
                mControlFuncBean.setName(StencilApp.context.getString(getNameResId()));
            }

            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }

    @Override
    public String getID() {
        return String.valueOf(getIconResId());
    }

    protected abstract int getIconResId();
    protected abstract int getNameResId();
}
