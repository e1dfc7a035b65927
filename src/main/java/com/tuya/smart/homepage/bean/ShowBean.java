/*
 * Records whether something is shown for one home bean id. shown starts false and the id starts
 * null until set.
 */
package com.tuya.smart.homepage.bean;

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
