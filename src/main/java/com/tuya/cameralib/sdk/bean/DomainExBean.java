/*
 * Extends the Domain bean with one extra string field, pxApiUrl, behind plain accessors.
 */
package com.tuya.cameralib.sdk.bean;

import com.calverex.smart.android.user.bean.Domain;

public class DomainExBean extends Domain {

    private String pxApiUrl;

    public String getPxApiUrl() {
        return pxApiUrl;
    }

    public void setPxApiUrl(String pxApiUrl) {
        this.pxApiUrl = pxApiUrl;
    }
}
