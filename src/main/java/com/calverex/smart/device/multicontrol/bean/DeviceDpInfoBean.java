/*
 * Mutable holder for one data point's numeric id, code, name and schema id, reachable both as
 * public fields and through getters and setters. @Keep stops the shrinker from removing or
 * renaming them.
 */
package com.calverex.smart.device.multicontrol.bean;

import androidx.annotation.Keep;

@Keep
public class DeviceDpInfoBean {

    public int dpId;
    public String code;
    public String name;
    public String schemaId;

    public String getCode() {
        return code;
    }

    public int getDpId() {
        return dpId;
    }

    public String getName() {
        return name;
    }

    public String getSchemaId() {
        return schemaId;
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

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }
}
