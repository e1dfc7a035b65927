/*
 * Event payload that pairs a redirect URL with a status. AvsTokenServiceImpl.onEvent reads only
 * the URL, drops events whose URL is null, and passes the whole object on to the redirect
 * callback. The status holds a numeric code and a description.
 */
package com.tuya.smart.alexa.authorize.api.bean;

public class AuthorizeCallBackModel {
    private String mUrl;
    private AuthorizeStatus mStatus;

    public AuthorizeCallBackModel(String url, AuthorizeStatus status) {
        this.mUrl = url;
        this.mStatus = status;
    }

    public AuthorizeStatus getStatus() {
        return mStatus;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setStatus(AuthorizeStatus authorizeStatus) {
        this.mStatus = authorizeStatus;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public static class AuthorizeStatus {
        public int code;
        public String description;
    }
}
