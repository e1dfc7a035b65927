/*
 * Mutable holder for four string values with a no-argument constructor and a plain getter and
 * setter per field. Each field stays null until its setter runs, and no accessor checks the format
 * or content of what it stores.
 */
package com.calverex.smart.login.skt.bean;

public class PrivacyWrapper {
    private String childPrivacyUrl;
    private String privacyUrl;
    private String serviceUrl;
    private String thirdSdkUrl;

    public PrivacyWrapper() {
    }

    public String getChildPrivacyUrl() {
        return childPrivacyUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getThirdSdkUrl() {
        return thirdSdkUrl;
    }

    public void setChildPrivacyUrl(String childPrivacyUrl) {
        this.childPrivacyUrl = childPrivacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setThirdSdkUrl(String thirdSdkUrl) {
        this.thirdSdkUrl = thirdSdkUrl;
    }
}
