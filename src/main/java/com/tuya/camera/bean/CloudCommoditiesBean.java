/*
 * Holds the result of a commodity query: one default commodity plus a list of alternative options,
 * all CloudCommodityBean. Both fields stay null until set, so callers check before use.
 */
package com.tuya.camera.bean;

import java.util.List;

public class CloudCommoditiesBean {
    private CloudCommodityBean defaultCommodity;
    private List<CloudCommodityBean> options;

    public CloudCommodityBean getDefaultCommodity() {
        return defaultCommodity;
    }

    public void setDefaultCommodity(CloudCommodityBean defaultCommodity) {
        this.defaultCommodity = defaultCommodity;
    }

    public List<CloudCommodityBean> getOptions() {
        return options;
    }

    public void setOptions(List<CloudCommodityBean> options) {
        this.options = options;
    }
}
