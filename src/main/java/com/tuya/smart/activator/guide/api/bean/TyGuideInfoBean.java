package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

/**
 * Holds the activator lead list; the list is stored and returned as given, so it may be null until
 * set.
 */
public class TyGuideInfoBean {
    private List<TyGuideConfigBean> activatorLeadList;

    public List<TyGuideConfigBean> getActivatorLeadList() {
        return activatorLeadList;
    }

    public void setActivatorLeadList(List<TyGuideConfigBean> activatorLeadList) {
        this.activatorLeadList = activatorLeadList;
    }

    @Override
    public String toString() {
        return "TyGuideInfoBean{" +
                "activatorLeadList=" + activatorLeadList +
                '}';
    }
}
