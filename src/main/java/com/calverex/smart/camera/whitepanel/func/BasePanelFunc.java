package com.calverex.smart.camera.whitepanel.func;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.func.IPanelFunc;
import com.calverex.smart.camera.utils.AppUtils;

/**
 *
 * Base Control Board Function Module
 *
 */
public abstract class BasePanelFunc implements IPanelFunc {

    protected ControlFuncBean controlBean;

    /**
     * Retrieve the Resource ID of Function Name
     *
     * @return Retrieve the Resource ID of Function Name
     */
    protected abstract int getNameResId();

    /**
     * Retrieve the Resource ID of Function Icon
     *
     * @return Retrieve the Resource ID of Function Icon
     */
    protected abstract int getIconResId();

    @Override
    public ControlFuncBean getControlBean() {
        // The bean is built once and cached, so later changes to the name or icon resource are not
        // picked up.
        if (controlBean == null) {
            controlBean = new ControlFuncBean();
            controlBean.setId(getID());
            // A name resource id of 0 or less leaves the bean without a name.
            if (getNameResId() > 0) {
                controlBean.setName(AppUtils.getContext().getString(getNameResId()));
            }
            controlBean.setFuncRes(getIconResId());
        }
        return controlBean;
    }

    @Override
    public String getID() {
        // The id is the icon resource id as text, so two functions that share an icon also share
        // an ID.
        return String.valueOf(getIconResId());
    }

}
