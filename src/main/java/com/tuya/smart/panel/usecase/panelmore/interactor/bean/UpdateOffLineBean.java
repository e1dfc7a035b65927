/*
 * Mutable holder that pairs an offline-warning text with its on/off status. The fields stay null
 * and false until their setters run.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.bean;

public class UpdateOffLineBean {
    private String warnText;
    private boolean status;

    public String getWarnText() {
        return warnText;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }
}
