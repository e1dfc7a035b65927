/*
 * Holds an upload target: the request headers and the URL. From that URL it lazily derives a base
 * address and a path key. Either getter fills in both derived values the first time one of them is
 * empty, so they always come from the same parse.
 */
package com.tuya.sdk.device.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.IBean;

import java.util.HashMap;
import java.util.Map;

public class StorageSign implements IBean {
    /**
     * 上传请求的请求头
     */
    public Map<String, String> headers;

    /**
     * 上传的网络地址
     */
    public String url;

    public String cloudkey;

    public String endUri;

    public String getCloudkey() {
        if (TextUtils.isEmpty(cloudkey)) {
            Uri uri = Uri.parse(getUrl());
            setEndUri(uri.getScheme() + "://" + uri.getHost());
            setCloudkey(uri.getPath());
        }
        return cloudkey;
    }

    private void setCloudkey(String cloudkey) {
        this.cloudkey = cloudkey;
    }

    private void setEndUri(String endUri) {
        this.endUri = endUri;
    }


    public String getEndUri() {
        if (TextUtils.isEmpty(endUri)) {
            Uri uri = Uri.parse(getUrl());
            setEndUri(uri.getScheme() + "://" + uri.getHost());
            setCloudkey(uri.getPath());
        }
        return endUri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    /**
     * Changing the URL does not clear a cloudkey or endUri that has already been derived, so those
     * keep the values from the earlier URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
