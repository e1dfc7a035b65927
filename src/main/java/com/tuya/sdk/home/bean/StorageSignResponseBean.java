/*
 * Carries a cloud key, an end URI and a raw header map, with accessors and getUri to combine the
 * first two.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.android.mvp.bean.IBean;

import java.util.HashMap;

public class StorageSignResponseBean implements IBean {
    public String cloudkey;
    public String endUri;
    public HashMap headers;

    /**
     * Joins by plain string concatenation with no separator, so endUri "a/" and cloudkey "b" give
     * "a/b"; a null field appears as the text null.
     */
    public String getUri() {
        return endUri + cloudkey;
    }

    public String getCloudkey() {
        return cloudkey;
    }

    public HashMap getHeaders() {
        return headers;
    }

    public void setCloudkey(String cloudkey) {
        this.cloudkey = cloudkey;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public String getEndUri() {
        return endUri;
    }

    public void setEndUri(String endUri) {
        this.endUri = endUri;
    }
}
