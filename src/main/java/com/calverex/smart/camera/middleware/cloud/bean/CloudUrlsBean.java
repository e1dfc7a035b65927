package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

/** The addresses of a time span's cloud video slices, as the cloud camera answers them. */
public class CloudUrlsBean {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
