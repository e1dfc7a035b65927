/*
 * Bean carrying a resultDO string with a getter and setter; the success flag has no accessors.
 */
package com.tuya.smart.splash.bean;

public class ConfigCountryCodeBean {

    private String resultDO;
    private boolean success;

    public String getResultDO() {
        return resultDO;
    }

    public void setResultDO(String resultDO) {
        this.resultDO = resultDO;
    }
}
