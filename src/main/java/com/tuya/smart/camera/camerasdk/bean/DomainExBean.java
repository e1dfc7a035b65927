/*
 * Extends Domain with one extra URL string, pxApiUrl, exposed through a plain getter and setter.
 */
package com.tuya.smart.camera.camerasdk.bean;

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
