package com.calverex.smart.ipc.panel.api.bean;

import java.util.Map;

/**
 * The cloud's answer to an upload-sign request: where to put a file (url, bucket, file path), the
 * key it is encrypted with, the headers the upload carries and the request's number.
 */
public class ImageUrlGetBean {

    private String url;
    private String bucket;
    private String filePath;
    private String secretKey;
    private String requestNo;
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
