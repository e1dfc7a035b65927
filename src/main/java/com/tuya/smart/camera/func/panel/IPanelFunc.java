/*
 * Contract for a control panel button: its display bean, its id, a settable status, and how a
 * press is handled through a Handler.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

public interface IPanelFunc {
    ControlFuncBean getControlBean();

    String getID();

    void setStatus(ControlFuncBean.STATUS STATUS);

    void onOperate(String ID, Handler handler);


}
