package com.tuya.smart.google_flip.bean;

/**
 * Holds only the bind result of a Google Flip authorization.
 */
public class GoogleFlipAuthResultBean {

    private boolean isBind;

    /**
     * Getter method of isBind
     */
    public boolean isBind() {
        return isBind;
    }

    /**
     * Setter method of isBind
     */
    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }
}
