package com.tuya.smart.camera.toco.func.panel;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

/**
 * One button on the camera panel: its bean, a stable id, a status and the action it sends to a
 * handler.
 */
public interface IPanelFunc{

    /**
     * get Control bean
     * @return bean
     */
    ControlFuncBean getControlBean();

    /**
     * getID
     * @return ID
     */
    String getID();

    /**
     * set Status for constrcut the control bean
     *
     * @param status {@see ControlFuncBean.STATUS}
     */
    void setStatus(ControlFuncBean.STATUS status);

    /**
     * on operate this func
     *
     * @param arg operator
     * @param handler handler
     */
    void onOperate(String arg, Handler handler);
}
