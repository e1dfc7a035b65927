/*
 * Holds one configuration result split into two lists: devices that failed, stored as error beans,
 * and devices that succeeded, stored as gateway responses.
 */
package com.tuya.smart.interior.config.bean;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.interior.device.bean.GwDevResp;

import java.util.ArrayList;

public class ConfigDevResp {
    /**
     * Both lists start out null until a setter runs. The getters return the stored list itself, so
     * any change a caller makes to it is visible here.
     */
    private ArrayList<ConfigErrorRespBean> errorDevices;
    private ArrayList<GwDevResp> successDevices;

    public ArrayList<ConfigErrorRespBean> getErrorDevices() {
        return errorDevices;
    }

    public ArrayList<GwDevResp> getSuccessDevices() {
        return successDevices;
    }

    public void setErrorDevices(ArrayList<ConfigErrorRespBean> errorDevices) {
        this.errorDevices = errorDevices;
    }

    public void setSuccessDevices(ArrayList<GwDevResp> successDevices) {
        this.successDevices = successDevices;
    }
}
