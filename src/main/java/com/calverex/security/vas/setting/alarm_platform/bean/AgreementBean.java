/*
 * Holds one boolean flag, false until setAgreement is called, read back through getAgreement.
 */
package com.calverex.security.vas.setting.alarm_platform.bean;

public class AgreementBean {
    private boolean agreement;

    public boolean getAgreement() {
        return agreement;
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }
}
