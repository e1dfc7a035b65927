/*
 * Holds an application name, read and written through a getter and setter.
 */
package com.tuya.smart.login.base.bean;

public class QRAppInfoBean {

    String applicationName;

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
