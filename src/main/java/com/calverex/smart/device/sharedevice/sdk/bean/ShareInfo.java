/*
 * Holds the content, code and short link of a share message as a mutable bean, with a getter and
 * setter per field and a toString that prints all three.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

/**
 * 分享消息的bean
 */

public class ShareInfo {
    private String content;
    private String code;
    private String shortUrl; // 分享的短链接

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside its quotes, for example content='null'.
        return "ShareInfo{" +
                "content='" + content + '\'' +
                ", code='" + code + '\'' +
                ", shortUrl='" + shortUrl + '\'' +
                '}';
    }
}
