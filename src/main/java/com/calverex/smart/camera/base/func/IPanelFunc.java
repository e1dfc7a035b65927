/*
 * Contract for a panel button: id, status, Handler-based action dispatch and its display bean.
 */
package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

public interface IPanelFunc {
    String getID();

    void setStatus(ControlFuncBean.STATUS status);

    void onOperate(String data, Handler handler);

    ControlFuncBean getControlBean();
}
