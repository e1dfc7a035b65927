/*
 * Pairs a home bean id with a shown flag, which starts false until setShown is called.
 */
package com.calverex.smart.device.list.api.bean;

public class ShowBean {

    private String homeBeanId;
    private boolean shown;

    public String getHomeBeanId() {
        return homeBeanId;
    }

    public boolean isShown() {
        return shown;
    }

    public void setHomeBeanId(String homeBeanId) {
        this.homeBeanId = homeBeanId;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
