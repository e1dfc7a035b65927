/*
 * Pairs a media file URL with its bizId; a plain holder with no logic beyond toString.
 */
package com.calverex.smart.doorlock.aov.bean;

/**
 * 媒体文件url实体类
 */
public class MediaUrlBean {
    private String url;
    private String bizId;

    public String getBizId() {
        return bizId;
    }

    public String getUrl() {
        return url;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Quotes both values, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "MediaUrlBean{" +
                "url='" + url + '\'' +
                ", bizId='" + bizId + '\'' +
                '}';
    }
}
