/*
 * Serializable record for one data point of a device: its id, name, code, a chosen flag and the
 * current value. fastjson's JSONField(serialize = false) on dpValue keeps the value out of JSON
 * output, while the other four fields are written.
 */
package com.calverex.smart.home.adv.api.bean.datadashboard;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeviceChooseDpBean implements Serializable {

    private String dpId;
    private String dpName;
    private String dpCode;
    private boolean isChoosed;

    /**
     * Left out of fastjson serialization, so it never reaches JSON output. It is still printed by
     * toString, which DeviceDpBean.toString uses for each list element.
     */
    @JSONField(serialize = false)
    private String dpValue;

    public String getDpCode() {
        return dpCode;
    }

    public String getDpId() {
        return dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public String getDpValue() {
        return dpValue;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    /**
     * Prints all five fields, dpValue included, so it shows more than the bean's JSON form.
     */
    @Override
    public String toString() {
        return "DeviceChooseDpBean{" +
                "dpId='" + dpId + '\'' +
                ", dpName='" + dpName + '\'' +
                ", dpCode='" + dpCode + '\'' +
                ", dpValue='" + dpValue + '\'' +
                ",isChoosed='" + isChoosed + '\'' +
                '}';
    }

}
