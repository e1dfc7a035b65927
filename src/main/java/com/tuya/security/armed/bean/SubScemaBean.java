/*
 * Describes one data point by id, name and type, with its list of DpSchmas entries; SchemaBean
 * collects these per product. All four fields are null until set.
 */
package com.tuya.security.armed.bean;

import java.util.List;

public class SubScemaBean {

    private String dp;

    private String dpName;

    private String dpType;
    private List<DpSchmas> dpSchema;

    public String getDp() {
        return dp;
    }

    public String getDpName() {
        return dpName;
    }

    public List<DpSchmas> getDpSchema() {
        return dpSchema;
    }

    public String getDpType() {
        return dpType;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setDpSchema(List<DpSchmas> dpSchema) {
        this.dpSchema = dpSchema;
    }

    public void setDpType(String dpType) {
        this.dpType = dpType;
    }
}
