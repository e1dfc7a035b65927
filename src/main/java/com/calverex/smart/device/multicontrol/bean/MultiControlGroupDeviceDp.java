/*
 * Mutable data point record with a numeric id, code and name held in private fields. It is the
 * item type of the datapoints lists in GroupDetailBean and PanelLinkageDeviceBean.
 */
package com.calverex.smart.device.multicontrol.bean;

import androidx.annotation.Keep;

@Keep
public class MultiControlGroupDeviceDp {

    private int dpId;
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public int getDpId() {
        return dpId;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public void setName(String name) {
        this.name = name;
    }

}
