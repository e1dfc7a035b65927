/*
 * Event object carrying one page tag string, fixed at construction and exposed only through a
 * getter.
 */
package com.tuya.smart.jsbridge.event;

import androidx.annotation.Keep;

@Keep
public class WebPageCloseEventModel {

    private String pageTag;

    public WebPageCloseEventModel(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }
}
