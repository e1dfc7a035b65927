/*
 * Carries an order URL and a show flag, both set only by the constructor and read back through
 * getters, with no setters.
 */
package com.calverex.smart.intelligence_bridge.model;

public class IntelligenceOrderEventModel {
    private String orderUrl;
    private boolean isShow;

    public IntelligenceOrderEventModel(String orderUrl, boolean isShow) {
        this.orderUrl = orderUrl;
        this.isShow = isShow;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public boolean isShow() {
        return isShow;
    }
}
