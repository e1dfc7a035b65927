/*
 * Holds four timeout values, for requests, socket connections, file uploads and file downloads,
 * each starting at 6000, and is Java-serializable. GZLMiniAppConfig.getNetworkTimeout creates one
 * with these defaults when none was set.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MiniAppNetworkTimeoutConfig implements Serializable {
    /**
     * The setters store any int, zero and negative values included, with no range check.
     */
    private int request = 6000;
    private int connectSocket = 6000;
    private int uploadFile = 6000;
    private int downloadFile = 6000;

    public MiniAppNetworkTimeoutConfig() {
    }

    @SuppressWarnings("all")
    public int getConnectSocket() {
        return connectSocket;
    }

    @SuppressWarnings("all")
    public int getDownloadFile() {
        return downloadFile;
    }

    @SuppressWarnings("all")
    public int getRequest() {
        return request;
    }

    @SuppressWarnings("all")
    public int getUploadFile() {
        return uploadFile;
    }

    public void setConnectSocket(int connectSocket) {
        this.connectSocket = connectSocket;
    }

    public void setDownloadFile(int downloadFile) {
        this.downloadFile = downloadFile;
    }

    public void setRequest(int request) {
        this.request = request;
    }

    public void setUploadFile(int uploadFile) {
        this.uploadFile = uploadFile;
    }
}
