/*
 * Holds a header map, a cloud key and a URL as public fields with getters and setters; unlike
 * StorageSignResponseBean, the URL is stored whole rather than built from parts, and the headers
 * are typed as string to string.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.android.mvp.bean.IBean;

import java.util.Map;

public class StorageSignV3 implements IBean {

    public Map<String,String> headers;
    public String cloudKey;
    public String url;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public String getUrl() {
        return url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
