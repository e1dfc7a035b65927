/*
 * Holds the list of ThingGuideConfigBean entries as a plain mutable bean, with a getter, a setter
 * and a toString that prints the list.
 */
package com.calverex.smart.activator.network.request.api.bean;

import java.util.List;

public class ThingGuideInfoBean {
    private List<ThingGuideConfigBean> activatorLeadList;

    public List<ThingGuideConfigBean> getActivatorLeadList() {
        return activatorLeadList;
    }

    public void setActivatorLeadList(List<ThingGuideConfigBean> activatorLeadList) {
        this.activatorLeadList = activatorLeadList;
    }

    @Override
    public String toString() {
        return "ThingGuideInfoBean{" +
                "activatorLeadList=" + activatorLeadList +
                '}';
    }
}
