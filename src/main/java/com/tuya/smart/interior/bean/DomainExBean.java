/*
 * Extends Domain with one extra string property, pxApiUrl, held in a plain getter and setter pair
 * that applies no checks.
 */
package com.tuya.smart.interior.bean;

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
