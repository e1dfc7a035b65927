/*
 * Holds four timeout settings, for socket connect, file download, plain request and file upload,
 * each an int defaulting to 6000. It is Serializable so an instance can be passed or stored as one
 * object, and the setters accept any int, including zero or negatives, without checks.
 */
package com.tuya.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MiniAppNetworkTimeoutConfig implements Serializable {
    private int connectSocket = 6000;
    private int downloadFile = 6000;
    private int request = 6000;
    private int uploadFile = 6000;

    public int getConnectSocket() {
        return this.connectSocket;
    }

    public int getDownloadFile() {
        return this.downloadFile;
    }

    public int getRequest() {
        return this.request;
    }

    public int getUploadFile() {
        return this.uploadFile;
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
