/*
 * Adds one string field, pxApiUrl, to the Domain bean, read and written through a plain getter and
 * setter.
 */
package com.tuya.smart.login.base.bean;

import com.calverex.smart.android.user.bean.Domain;

public class DomainExBean extends Domain {
    private String pxApiUrl;

    public String getPxApiUrl() {
        return this.pxApiUrl;
    }

    public void setPxApiUrl(String pxApiUrl) {
        this.pxApiUrl = pxApiUrl;
    }
}
