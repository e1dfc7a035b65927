/*
 * Wraps the siteinfo.get reply so that HostingBusiness.queryLocationInfo can pass only siteInfo to
 * its caller.
 */
package com.calverex.security.vas.setting.hosting.business.bean;

public class LocationInfoResultBean {
    private LocationInfoBean siteInfo;

    public LocationInfoBean getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(LocationInfoBean siteInfo) {
        this.siteInfo = siteInfo;
    }
}
