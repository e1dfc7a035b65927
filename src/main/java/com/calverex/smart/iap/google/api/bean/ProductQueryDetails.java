/*
 * Holds lookup results split by kind: a single PricingDetail per key for in-app products, and a
 * list of SubscriptionQueryDetails per key for subscriptions. Both maps start null, and the
 * setters keep the given map references without copying.
 */
package com.calverex.smart.iap.google.api.bean;

import java.util.List;
import java.util.Map;

/**
 * 查询产品详情.
 */

public class ProductQueryDetails {
    private Map<String, PricingDetail> inAppsProductDetail;
    private Map<String, List<SubscriptionQueryDetails>> subsProductDetail;

    public Map<String, PricingDetail> getInAppsProductDetail() {
        return inAppsProductDetail;
    }

    public Map<String, List<SubscriptionQueryDetails>> getSubsProductDetail() {
        return subsProductDetail;
    }

    public void setInAppsProductDetail(Map<String, PricingDetail> inAppsProductDetail) {
        this.inAppsProductDetail = inAppsProductDetail;
    }

    public void setSubsProductDetail(Map<String, List<SubscriptionQueryDetails>> subsProductDetail) {
        this.subsProductDetail = subsProductDetail;
    }
}
