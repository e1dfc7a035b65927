package com.calverex.smart.device.share.bean;

/**
 * A share link made for a device: its code, the text that is sent (content) and its short URL.
 */
public class ShareDeviceLinkResultBean {
    public String code;
    public String content;
    public String shortUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
