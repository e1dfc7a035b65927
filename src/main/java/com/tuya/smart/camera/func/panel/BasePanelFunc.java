/*
 * Base for the camera control panel buttons. It holds the camera object and lazily builds one
 * ControlFuncBean from the subclass's id, name and icon resources. That bean is cached, so later
 * calls only update its status. The id defaults to the icon resource number written as text.
 */
package com.tuya.smart.camera.func.panel;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.syteno.stencil.app.StencilApp;

public abstract class BasePanelFunc implements IPanelFunc {

    protected ISyteNoCamera mTuyaCamera;
    protected ControlFuncBean mControlFuncBean;

    public BasePanelFunc(ISyteNoCamera syteNoCamera) {
        mTuyaCamera = syteNoCamera;
    }

    @Override
    public ControlFuncBean getControlBean() {
        // The bean is built only once; subclasses get the cached instance and set its status on
        // every call.
        if (mControlFuncBean == null) {
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // A name resource of 0 or less leaves the name unset.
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
