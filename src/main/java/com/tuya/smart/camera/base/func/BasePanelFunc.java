/*
 * Base panel button whose id is its icon resource id as text. It builds one ControlFuncBean on
 * first request, caches it, and fills in the id, name and icon.
 */
package com.tuya.smart.camera.base.func;

import com.calverex.smart.camera.base.func.IPanelFunc;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

import com.calverex.smart.api.MicroContext;

public abstract class BasePanelFunc implements IPanelFunc {
    public ControlFuncBean mControlFuncBean;

    @Override
    public String getID() {
        return getIconResId() + "";
    }

    @Override
    public ControlFuncBean getControlBean() {
        // The bean is built once and reused, so subclass overrides and all callers change the same
        // instance.
        if (null == mControlFuncBean) {
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // A name resource id of 0 or less leaves the name unset.
            if (getNameResId() > 0) {
                mControlFuncBean.setName(MicroContext.getApplication().getString(getNameResId()));
            }
            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }

    public abstract int getIconResId();

    public abstract int getNameResId();

}
