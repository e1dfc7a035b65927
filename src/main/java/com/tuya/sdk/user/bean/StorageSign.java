package com.tuya.sdk.user.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.IBean;

import java.util.HashMap;
import java.util.Map;

public class StorageSign implements IBean {

    public Map<String, String> headers;

    public String url;

    public String endUri;
    public String cloudkey;

    public String getCloudkey() {
        if(TextUtils.isEmpty(cloudkey)){
            Uri uri = Uri.parse(url);
            setEndUri(uri.getScheme() + "://" + uri.getHost());
            setCloudkey(uri.getPath());
        }
        return cloudkey;
    }

    private void setCloudkey(String cloudkey) {
        this.cloudkey = cloudkey;
    }

    public String getEndUri() {
        if(TextUtils.isEmpty(endUri)){
            Uri uri = Uri.parse(url);
            setEndUri(uri.getScheme() + "://" + uri.getHost());
            setCloudkey(uri.getPath());
        }
        return endUri;
    }

    private void setEndUri(String endUri) {
        this.endUri = endUri;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setting url leaves endUri and cloudkey untouched, so parts already cached still describe the
     * earlier URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
