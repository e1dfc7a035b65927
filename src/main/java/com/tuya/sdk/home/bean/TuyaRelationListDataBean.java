/*
 * Pairs a list of DeviceSortResponseBean with a relation string; both are public fields set and
 * read directly or through accessors, with no copying, defaults or validation, so either may be
 * null.
 */
package com.tuya.sdk.home.bean;

import java.util.List;

public class TuyaRelationListDataBean {
    public List<DeviceSortResponseBean> deviceSortResponseBeanList;
    public String relation;

    public List<DeviceSortResponseBean> getDeviceSortResponseBeanList() {
        return deviceSortResponseBeanList;
    }

    public String getRelation() {
        return relation;
    }

    public void setDeviceSortResponseBeanList(List<DeviceSortResponseBean> deviceSortResponseBeanList) {
        this.deviceSortResponseBeanList = deviceSortResponseBeanList;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
