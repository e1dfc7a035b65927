/*
 * Wraps a single LocationInfoBean under siteInfo, which reads null until setSiteInfo stores one.
 */
package com.tuya.security.vas.setting.hosting.business.bean;

public class LocationInfoResultBean {
    private LocationInfoBean siteInfo;

    public LocationInfoBean getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(LocationInfoBean siteInfo) {
        this.siteInfo = siteInfo;
    }
}
