/*
 * Holds three strings, dpIds, subDpIds and dpIdMap, as unparsed text. The fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.tuya.smart.panel.base.bean;

public class LinkInfoBean {

    String dpIds;
    String subDpIds;
    String dpIdMap;

    public String getDpIds() {
        return dpIds;
    }

    public void setDpIds(String dpIds) {
        this.dpIds = dpIds;
    }

    public String getSubDpIds() {
        return subDpIds;
    }

    public void setSubDpIds(String subDpIds) {
        this.subDpIds = subDpIds;
    }

    public String getDpIdMap() {
        return dpIdMap;
    }

    public void setDpIdMap(String dpIdMap) {
        this.dpIdMap = dpIdMap;
    }
}
